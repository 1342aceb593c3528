package com.torderio.smartclient.component.plaf;

import javax.swing.plaf.basic.BasicTableUI;

/**
 * JGroupableTable的UI代理
 */
public abstract class GroupableTableUI extends BasicTableUI {
}
