package com.torderio.smartclient.component.table;

/**
 * 导出Excel时决定哪些行被导出
 */
public interface RowFilter {

    /**
     * @param row 视图中的行
     */
    boolean accept(int row, JGroupableTable table);

}
