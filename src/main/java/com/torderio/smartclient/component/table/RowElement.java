package com.torderio.smartclient.component.table;

/**
 * 表头组件(HeaderComponent)中的一行元素
 */
public interface RowElement {
}
