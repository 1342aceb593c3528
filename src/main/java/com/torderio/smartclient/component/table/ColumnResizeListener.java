/*
 * Receives each event that JGroupableTable.fireColumnResized hands to registered listeners.
 */
package com.torderio.smartclient.component.table;

import java.util.EventListener;

/**
 * 列宽调整的监听器
 */
public interface ColumnResizeListener extends EventListener {

    void columnResized(ColumnResizeEvent e);

}
