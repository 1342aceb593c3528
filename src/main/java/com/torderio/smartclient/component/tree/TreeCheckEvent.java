/*
 * Event that reports one node's check-state change in a JCheckTree, carrying the node and its
 * states before and after. getTree casts the source, so the source given to the constructor must
 * be a JCheckTree.
 */
package com.torderio.smartclient.component.tree;

import java.util.EventObject;

public class TreeCheckEvent extends EventObject {
	private Object node;
	private JCheckTree.CheckState oldState;
	private JCheckTree.CheckState newState;

	public TreeCheckEvent(Object source, Object node, JCheckTree.CheckState oldState, JCheckTree.CheckState newState) {
		super(source);

		this.node = node;
		this.oldState = oldState;
		this.newState = newState;
	}

	public Object getNode() {
		return node;
	}

	public JCheckTree.CheckState getOldState() {
		return oldState;
	}

	public JCheckTree.CheckState getNewState() {
		return newState;
	}

	public JCheckTree getTree() {
		return (JCheckTree) source;
	}
}
