/*
 * Supplies the jxl formats JGroupableTable's export uses: one per header cell, one per data cell
 * by view row and column, and one per totals cell by view column.
 */
package com.torderio.smartclient.component.table;

import javax.swing.JTable;

import jxl.write.WritableCellFormat;
import jxl.write.WriteException;

/**
 * 导出Excel时各单元格的格式
 */
public interface CellFormatPrivoder {

    WritableCellFormat getDefaultCellFormat() throws WriteException;

    WritableCellFormat getHeaderCellFormatAt(JTable table) throws WriteException;

    WritableCellFormat getDataCellFormatAt(int rowIndex, int columnIndex, JTable table)
            throws WriteException;

    WritableCellFormat getTotalCellFormatAt(int columnIndex, JTable table) throws WriteException;

}
