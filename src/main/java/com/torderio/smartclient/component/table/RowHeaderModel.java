/*
 * Per-row title, checkability and box colour for the row header; TableRowHeader queries
 * isCheckable by view row.
 */
package com.torderio.smartclient.component.table;

import java.awt.Color;

/**
 * 行头的模型：每行的标题，以及该行是否可勾选
 */
public interface RowHeaderModel {

    String getRowTitle(int row);

    boolean isCheckable(int row);

    Color getCheckBoxBackground(int row);

    /**
     * 左上角全选复选框的背景色
     */
    Color getHeaderCheckBoxBackground();

}
