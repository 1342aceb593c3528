/*
 * Callback from JCheckTree, run once per node whose state really changed.
 */
package com.torderio.smartclient.component.tree;

import java.util.EventListener;

/**
 * JCheckTree节点勾选状态变化的监听器
 */
public interface TreeCheckListener extends EventListener {

	void checkStateChanged(TreeCheckEvent e);

}
