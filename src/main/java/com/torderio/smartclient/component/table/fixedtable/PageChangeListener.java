/*
 * Listener for JPageableFixedTable page turns, receiving a PageChangeEvent on each change.
 */
package com.torderio.smartclient.component.table.fixedtable;

import java.util.EventListener;

/**
 * JPageableFixedTable翻页的监听器
 */
public interface PageChangeListener extends EventListener {

    void pageChanged(PageChangeEvent e);

}
