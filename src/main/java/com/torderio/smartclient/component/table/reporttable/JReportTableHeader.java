/*
 * JFixedTableHeader whose only difference is a white background, set once at construction to match
 * the report's cells and row header.
 */
package com.torderio.smartclient.component.table.reporttable;

import com.torderio.smartclient.component.table.fixedtable.JFixedTableHeader;

import java.awt.Color;

import javax.swing.table.TableColumnModel;

/**
 * JReportTable的表头：与报表的单元格和行头一样为白色
 */
public class JReportTableHeader extends JFixedTableHeader {

    public JReportTableHeader(TableColumnModel cm) {
        super(cm);
        setBackground(Color.WHITE);
    }

}
