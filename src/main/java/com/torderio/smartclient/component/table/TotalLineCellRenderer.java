package com.torderio.smartclient.component.table;

import java.awt.Component;

import javax.swing.JTable;

/**
 * 合计行单元格的渲染器
 */
public interface TotalLineCellRenderer {

    /**
     * @param column 视图中的列
     */
    Component getTableTotalLineCellRendererComponent(JTable table, Object value, int column);

}
