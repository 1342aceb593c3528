package com.torderio.smartclient.component;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * 树的下拉列表框
 * 
 * <p>
 * 设置树时以树当前的选择路径作为下拉框的选中项
 * 
 */
public class JTreeComboBox extends JComboBox {
	private JTree tree;
	private boolean onlyLastNodeAllowSelected = false;

	/**
	 * 
	 * @param tree
	 */
	public JTreeComboBox(JTree tree) {
		super();
		// The tree may be null. Then no selection or renderer is installed.
		this.setTree(tree);
	}

	/**
	 * 设置树
	 * 
	 * @param tree
	 */
	public void setTree(JTree tree) {
		this.tree = tree;
		if (tree != null) {
			// Combo items are TreePath objects, and the tree's current selection path becomes the
			// selected item.
			this.setSelectedItem(tree.getSelectionPath());
			this.setRenderer(new JTreeComboBoxRenderer());
		}
		// The UI is rebuilt so the new popup is created for the current tree.
		updateUI();
	}

	/**
	 * 返回当前的树
	 */
	public JTree getTree() {
		return this.tree;
	}

	/**
	 * Returns a value indicate that only last TreeNode in the tree can be
	 * selected.
	 */
	public boolean isOnlyLastNodeAllowSelected() {
		return onlyLastNodeAllowSelected;
	}

	/**
	 * Set that if only the last TreeNode in the tree can be selected.
	 */
	public void setOnlyLastNodeAllowSelected(boolean onlyLastNodeAllowSelected) {
		this.onlyLastNodeAllowSelected = onlyLastNodeAllowSelected;
	}

	/**
	 * 设置选中的树路径，并同步树的选择
	 */
	public void setSelectedItem(Object o) {
		// This keeps the tree selection and the combo model in step when there is a tree. o must
		// be a TreePath or null, or the cast throws ClassCastException.
		if (this.tree != null) {
			this.tree.setSelectionPath((TreePath) o);
		}
		this.getModel().setSelectedItem(o);
	}

	/**
	 * 获取JTreeComboBox选中的item，宿主可以overwrite此方法，以实现在不同树结构情况下得到 选中节点数据的函数
	 */
	public Object getSelectedItemObject() {
		// A TreePath is unwrapped to its last node, and a DefaultMutableTreeNode further to its
		// user object. Other values are returned as they are.
		Object item = getSelectedItem();
		if (item instanceof TreePath) {
			item = ((TreePath) item).getLastPathComponent();
			if (item instanceof DefaultMutableTreeNode) {
				return ((DefaultMutableTreeNode) item).getUserObject();
			} else {
				return item;
			}
		} else {
			return item;
		}
	}

	/**
	 * 根据当前的默认的L&F,得到对应的JTreeComboBox的UI的安装下拉树状图的类
	 */
	@Override
	public void updateUI() {
		// The look and feel's own combo UI is fetched only to pick the matching subclass. Anything
		// neither Metal nor Motif gets the Windows variant.
		ComboBoxUI cui = (ComboBoxUI) UIManager.getUI(this);
		ComboBoxUI ui = null;
		if (cui instanceof MetalComboBoxUI) {
			ui = new MetalJTreeComboBoxUI();
		} else if (cui instanceof MotifComboBoxUI) {
			ui = new MotifJTreeComboBoxUI();
		} else {
			ui = new WindowsJTreeComboBoxUI();
		}
		// super.setUI is called directly so the chosen subclass replaces the standard delegate.
		super.setUI(ui);
	}

	/**
	 * 金属(Metal)树下拉列表UI类，如果当前的UI采用的是metal,需要用再次实例化这个类
	 * 
	 * <p>
	 * 添加Tree到MetalComboBoxUI
	 * 
	 */
	class MetalJTreeComboBoxUI extends MetalComboBoxUI {

		/**
		 * 得到popup的值
		 * 
		 * @see javax.swing.plaf.basic.BasicComboBoxUI#createPopup()
		 */
		protected ComboPopup createPopup() {
			// Each variant differs from its base only in returning a TreePopup.
			return new TreePopup(comboBox);
		}
	}

	class WindowsJTreeComboBoxUI extends WindowsComboBoxUI {
		protected ComboPopup createPopup() {
			return new TreePopup(comboBox);
		}
	}

	class MotifJTreeComboBoxUI extends MotifComboBoxUI {
		protected ComboPopup createPopup() {
			return new TreePopup(comboBox);
		}
	}

	/**
	 * 树下拉列表框的节点渲染器
	 * 
	 * <p>
	 * 按照Tree的渲染方式渲染下拉列表的节点
	 * 
	 */
	class JTreeComboBoxRenderer extends DefaultListCellRenderer {

		/**
		 * 用树的渲染器渲染列表元素
		 * 
		 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
		 *      java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			if (value != null) {
				// Non-null values must be TreePaths whose last component is a TreeNode. Drawing
				// goes to the tree's renderer with expanded always false.
				TreePath path = (TreePath) value;
				TreeNode node = (TreeNode) (path.getLastPathComponent());
				value = node;
				TreeCellRenderer renderer = tree.getCellRenderer();
				// The tree's renderer must return a JLabel, or this cast throws.
				JLabel label = (JLabel) renderer.getTreeCellRendererComponent(tree, value,
						isSelected, false, node.isLeaf(), index, cellHasFocus);
				return label;
			} else {
				return super.getListCellRendererComponent(list, value, index, isSelected,
						cellHasFocus);
			}
		}
	}
}
