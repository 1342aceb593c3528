package com.torderio.smartclient.component.table;

/**
 * 导出Excel时决定哪些列被导出
 */
public interface ColumnFilter {

    /**
     * @param column 视图中的列
     */
    boolean accept(int column, JGroupableTable table);

}
