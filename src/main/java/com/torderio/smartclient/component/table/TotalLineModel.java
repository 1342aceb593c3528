package com.torderio.smartclient.component.table;

/**
 * 合计行的模型
 */
public interface TotalLineModel {

    /**
     * @param column 模型中的列
     */
    Object getTotalValuteAt(int column);

}
