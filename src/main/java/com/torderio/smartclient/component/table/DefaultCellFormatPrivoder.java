/*
 * Supplies jxl cell formats for spreadsheet export: every header, data and total cell gets the
 * same default format, whatever row, column or table is passed. Each call builds a new format with
 * a thin border on all sides, centered both ways, shrunk to fit without wrapping, and set in a
 * 14-point font from createFont.
 */
package com.torderio.smartclient.component.table;

import javax.swing.JTable;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

public class DefaultCellFormatPrivoder implements CellFormatPrivoder {

  public WritableCellFormat getDefaultCellFormat() throws WriteException {
    WritableCellFormat defaultFormat = null;
    WritableFont cellFont = createFont();
    defaultFormat = new WritableCellFormat();
    defaultFormat.setFont(cellFont);
    defaultFormat.setWrap(false);
    defaultFormat.setShrinkToFit(true);
    defaultFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
    defaultFormat.setAlignment(Alignment.CENTRE);
    defaultFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
    return defaultFormat;
  }


  /**
   * Overridable hook; the default uses one named face at 14 points.
   */
  protected WritableFont createFont() throws WriteException {
    WritableFont cellFont = new WritableFont(WritableFont.createFont("宋体"));
    cellFont.setPointSize(14);
    return cellFont;
  }


  public WritableCellFormat getHeaderCellFormatAt(JTable table) throws WriteException {
    return getDefaultCellFormat();
  }


  public WritableCellFormat getDataCellFormatAt(int rowIndex, int columnIndex, JTable table)
      throws WriteException {
    return getDefaultCellFormat();
  }


  public WritableCellFormat getTotalCellFormatAt(int columnIndex, JTable table)
      throws WriteException {
    return getDefaultCellFormat();
  }
}
