/*
 * A JTree draws a check box left of the default cell renderer. States sit in a map keyed by
 * key(node): the user-object path list for a DefaultMutableTreeNode, otherwise the node itself,
 * and a node with no entry counts as UNCHECKED. A click in the box area toggles a node through
 * setCheckState, which pushes the state through the whole subtree and then recomputes each
 * ancestor from its children. setModel recomputes every branch bottom-up. Every real change passes
 * through changeState, which fires a TreeCheckEvent to each TreeCheckListener.
 */
package com.torderio.smartclient.component.tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * 带复选框的树：点击节点的复选框切换其勾选状态，子节点随之改变，父节点的状态由其子节点决定
 */
public class JCheckTree extends JTree {

	/**
	 * 节点的勾选状态，PARTIAL表示只有部分子节点被勾选
	 */
	public static enum CheckState {
		/**
		 * Clicks only ever set CHECKED or UNCHECKED; PARTIAL comes from getChildrenState.
		 */
		CHECKED, UNCHECKED, PARTIAL
	}

	/** States by the node's key; a node not in the map is unchecked. */
	private final Map<Object, CheckState> checkStates = new HashMap<Object, CheckState>();

	public JCheckTree() {
		super();
		setCellRenderer(new CheckTreeCellRenderer());
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// The closest path is returned even for clicks beside or below the rows, so the
				// bounds check further down is needed.
				TreePath path = getClosestPathForLocation(e.getX(), e.getY());
				if (path == null || !SwingUtilities.isLeftMouseButton(e) || !isEnabled()) {
					return;
				}
				Rectangle bounds = getPathBounds(path);
				// The check box is the left part of the node's cell.
				int checkBoxWidth = ((CheckTreeCellRenderer) getCellRenderer()).checkBox.getPreferredSize().width;
				// For example, with the cell at x=40 and a box 20 wide, only clicks with x from 40
				// to 59 toggle.
				if (bounds.contains(e.getPoint()) && e.getX() < bounds.x + checkBoxWidth) {
					Object node = path.getLastPathComponent();
					// Both PARTIAL and UNCHECKED become CHECKED; only CHECKED becomes UNCHECKED.
					setCheckState(path, getCheckState(node) == CheckState.CHECKED ? CheckState.UNCHECKED
							: CheckState.CHECKED);
				}
			}
		});
	}

	/**
	 * A DefaultMutableTreeNode is known by the user objects on its path, which its clones in a
	 * filtered model (JSearchCheckTree) share, so its state is the same in both.
	 */
	private static Object key(Object node) {
		// Two distinct nodes whose paths hold equal user objects share a single state.
		return node instanceof DefaultMutableTreeNode
				? Arrays.asList(((DefaultMutableTreeNode) node).getUserObjectPath()) : node;
	}

	public CheckState getCheckState(Object node) {
		CheckState state = checkStates.get(key(node));
		return state == null ? CheckState.UNCHECKED : state;
	}

	/**
	 * A new model of DefaultMutableTreeNodes shares their states (see key) but may hold fewer
	 * children under a branch, so each branch is set from its children in it.
	 */
	@Override
	public void setModel(TreeModel newModel) {
		super.setModel(newModel);
		// JTree's constructor sets a model before the states exist.
		if (checkStates != null && newModel != null && newModel.getRoot() instanceof DefaultMutableTreeNode) {
			// Leaves keep their stored state; only nodes with children are recomputed.
			updateBranches(newModel.getRoot());
		}
	}

	/**
	 * Children are handled first, so each parent reads its children's final states.
	 */
	private void updateBranches(Object node) {
		TreeModel model = getModel();
		for (int i = 0; i < model.getChildCount(node); i++) {
			updateBranches(model.getChild(node, i));
		}
		if (model.getChildCount(node) > 0) {
			changeState(node, getChildrenState(node));
		}
	}

	/**
	 * For example, CHECKED and CHECKED give CHECKED, while CHECKED and UNCHECKED give PARTIAL, and
	 * so does any PARTIAL child. A childless node gives null, but callers only pass nodes that
	 * have children.
	 */
	private CheckState getChildrenState(Object node) {
		TreeModel model = getModel();
		CheckState state = null;
		for (int i = 0; i < model.getChildCount(node); i++) {
			CheckState childState = getCheckState(model.getChild(node, i));
			state = state == null || state == childState ? childState : CheckState.PARTIAL;
		}
		return state;
	}

	/**
	 * Sets the node at the end of path and all its descendants to state, then sets each ancestor
	 * from its children.
	 */
	public void setCheckState(TreePath path, CheckState state) {
		// The subtree is set first, then ancestors from the nearest parent upward, so each one
		// reads children already updated.
		setSubtreeState(path.getLastPathComponent(), state);
		for (TreePath parent = path.getParentPath(); parent != null; parent = parent.getParentPath()) {
			Object node = parent.getLastPathComponent();
			changeState(node, getChildrenState(node));
		}
		// States are not held in the tree model, so a repaint is the only way the boxes redraw.
		repaint();
	}

	/**
	 * A node is set before its children, so events run top-down through the subtree.
	 */
	private void setSubtreeState(Object node, CheckState state) {
		changeState(node, state);
		for (int i = 0; i < getModel().getChildCount(node); i++) {
			setSubtreeState(getModel().getChild(node, i), state);
		}
	}

	/**
	 * Stores the state and fires an event only on a real change, so listeners never see old equal
	 * to new.
	 */
	private void changeState(Object node, CheckState state) {
		CheckState old = getCheckState(node);
		if (old != state) {
			checkStates.put(key(node), state);
			TreeCheckEvent e = new TreeCheckEvent(this, node, old, state);
			// Listeners run during the update, so for a click they see descendant changes before
			// the ancestors are recomputed.
			for (TreeCheckListener listener : listenerList.getListeners(TreeCheckListener.class)) {
				listener.checkStateChanged(e);
			}
		}
	}

	public void addTreeCheckListener(TreeCheckListener listener) {
		listenerList.add(TreeCheckListener.class, listener);
	}

	public void removeTreeCheckListener(TreeCheckListener listener) {
		listenerList.remove(TreeCheckListener.class, listener);
	}

	/**
	 * 在树的默认渲染器左侧加上复选框
	 */
	private class CheckTreeCellRenderer extends JPanel implements javax.swing.tree.TreeCellRenderer {

		private final JCheckBox checkBox = new JCheckBox();

		private final DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();

		/**
		 * The panel and box are transparent so only the inner renderer paints the selection
		 * background.
		 */
		CheckTreeCellRenderer() {
			super(new BorderLayout());
			setOpaque(false);
			checkBox.setOpaque(false);
			add(checkBox, BorderLayout.WEST);
			add(renderer, BorderLayout.CENTER);
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			renderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			CheckState state = getCheckState(value);
			// Both CHECKED and PARTIAL show a tick.
			checkBox.setSelected(state != CheckState.UNCHECKED);
			// A partly checked node shows its box pressed.
			checkBox.getModel().setArmed(state == CheckState.PARTIAL);
			checkBox.getModel().setPressed(state == CheckState.PARTIAL);
			checkBox.setEnabled(tree.isEnabled());
			// The label's text changes without invalidating this panel, so its cached size is
			// dropped for each row.
			invalidate();
			// One shared panel serves every row, so each call must set every box property again.
			return this;
		}
	}

}
