package com.torderio.smartclient.component.table;

import java.awt.Point;

import javax.swing.JTable;

/**
 * EllipsisTableCellEditor的"..."按钮调用的取值器
 */
public interface ValueSelect {

    /**
     * @param currentValue 单元格的当前值
     * @param buttonLocation 按钮在屏幕上的位置
     * @return 选中的值
     */
    Object executeSelect(Object currentValue, int row, int column, JTable table, Point buttonLocation);

}
