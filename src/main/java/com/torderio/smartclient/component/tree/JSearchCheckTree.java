/*
 * A check tree that filters itself by the text in a search field. Each insertion into or removal
 * from that field runs search asynchronously. An empty condition shows the model last passed to
 * setModel again. Otherwise the original nodes are copied, and only matching leaves and the
 * branches that keep matches or match themselves go into a new DefaultTreeModel. The result is
 * shown through setSearchModel, so originalModel is left unchanged. A NodeFilter decides each
 * match; by default it is a case-insensitive substring filter.
 */
package com.torderio.smartclient.component.tree;

import com.torderio.smartclient.common.DefaultInvokeHandler;
import com.torderio.smartclient.common.UIUtilities;
import com.torderio.smartclient.component.JSearchTextField;

import java.awt.Container;
import java.lang.reflect.Method;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * 
 * 带查询功能的树
 */
public class JSearchCheckTree extends JCheckTree {

	private static final long serialVersionUID = 7797042439718803520L;
	private JTextField searchFiled = null;
	/**
	 * Each search filters this model rather than the one currently shown, so typing more text does
	 * not narrow an earlier result.
	 */
	private TreeModel originalModel = null;
	private NodeFilter nodeFilter;

	public JTextField getSearchTextFiled() {
		if (searchFiled == null) {
			searchFiled = createDefaultSearchTextField();
		}
		return searchFiled;
	}

	public void setModel(TreeModel newModel) {
		if (newModel == null) {
			throw new IllegalArgumentException("The \"TreeModel\" parameter should not be null!");
		}
		originalModel = newModel;
		super.setModel(newModel);
	}

	private void setSearchModel(TreeModel newModel) {
		super.setModel(newModel);
	}

	private void search() {

		UIUtilities.asyncInvoke(new DefaultInvokeHandler<TreeModel>() {

			private Object lock = new Object();
			private Container parent;

			@Override
			public void before() {
				// The parent is looked up only once per search. installLoadingComponent runs on
				// it, and success later adds the tree back to that same parent.
				if (parent == null) {
					synchronized (lock) {
						if (parent == null) {
							parent = JSearchCheckTree.this.getParent();
							if (parent != null) {
								installLoadingComponent(parent);
							}
						}
					}
				}
			}

			@Override
			public TreeModel execute() throws Exception {
				// searchFiled is set at this point because search is only triggered by the
				// listener that createDefaultSearchTextField attaches to that field.
				String condition = searchFiled.getText();
				if ((condition == null)
						|| (condition != null && condition.trim().length() == 0)) {
					// 如果条件为空，等于查询全部
					return originalModel;
				}
				DefaultTreeModel newModel = cloneTreeModel(originalModel);
				doFilter((MutableTreeNode) originalModel.getRoot(),
						(MutableTreeNode) newModel.getRoot(), condition);
				return newModel;
			}

			@Override
			public void success(TreeModel result) {
				setSearchModel(result);
				if (parent != null) {
					parent.add(JSearchCheckTree.this);
				}
			}

		});
	}

	private void doFilter(MutableTreeNode srcNode, MutableTreeNode targetNode, String condition) {
		for (int i = 0; i < srcNode.getChildCount(); i++) {
			MutableTreeNode child = (MutableTreeNode) srcNode.getChildAt(i);
			boolean isLeaf = child.isLeaf();
			if ((isLeaf) && (getNodeFilter().accept(condition, child))) {
				// 叶子节点，如果符合查询条件，则添加到结果树中，
				targetNode.insert(cloneObject(child), targetNode.getChildCount());
			}
			else {
				// 非叶子节点需要先继续执行doFilter，检查查询以后，是否还有下层节点
				boolean isAdded = false;
				// A branch is copied first and then filled by the recursive call. A copy left
				// without children is kept only if it matches itself, while a copy that gained
				// children is always kept. For example, a node "Sales" with no matching children
				// is still kept for the condition "sal".
				MutableTreeNode newNode = cloneObject(child);
				doFilter(child, newNode, condition);
				// 是否查询结果的叶子节点
				isLeaf = newNode.isLeaf();
				if (isLeaf) {
					if (getNodeFilter().accept(condition, newNode)) {
						isAdded = true;
					}
				}
				else {
					isAdded = true;
				}
				if (isAdded) {
					targetNode.insert(newNode, targetNode.getChildCount());
				}
			}
		}
	}

	private DefaultTreeModel cloneTreeModel(TreeModel model) {
		TreeNode root = (MutableTreeNode) model.getRoot();
		return new DefaultTreeModel(cloneObject(root));
	}

	@SuppressWarnings("unchecked")
	private <T> T cloneObject(T src) {
		try {
			Method method = Object.class.getDeclaredMethod("clone");
			method.setAccessible(true);
			// Object.clone is looked up and invoked reflectively, so a node can be copied without
			// a public clone method; any failure is rethrown unchecked.
			return (T) method.invoke(src);
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 返回查询过滤器
	 * @return
	 */
	public NodeFilter getNodeFilter() {
		if (nodeFilter == null) {
			nodeFilter = createDefaultNodeFilter();
		}
		return nodeFilter;
	}

	/**
	 * 创建默认的查询过滤器
	 * @return
	 */
	protected NodeFilter createDefaultNodeFilter() {
		return new SimpleNodeFilter();
	}

	private JTextField createDefaultSearchTextField() {
		JTextField searchFiled = new JSearchTextField();
		searchFiled.getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				search();
			}

			public void insertUpdate(DocumentEvent e) {
				search();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		return searchFiled;
	}

	/**
	 * 设置查询过滤器
	 * @param nodeFilter
	 */
	public void setNodeFilter(NodeFilter nodeFilter) {
		if (nodeFilter == null) {
			throw new IllegalArgumentException("nodeFilter is null");
		}
		NodeFilter old = this.nodeFilter;
		this.nodeFilter = nodeFilter;
		firePropertyChange("nodeFilter", old, nodeFilter);
	}

}
