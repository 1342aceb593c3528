/*
 * Modal picker that shows values as a tree and accepts only leaf nodes. Subclasses fill the root
 * in initTreeView, and init then puts a model on that root. Selecting a leaf enables OK,
 * double-clicking a leaf confirms at once, and the chosen node's text becomes the return value.
 * selectItem preselects the current value among the root's direct children.
 */
package com.torderio.smartclient.component.table;

import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public abstract class AbstractTreeValueSelectDialog extends AbstractValueSelectDialog {

  /**
   * getComponentPanel runs from the superclass constructor, before this initializer, so the tree
   * is first built without this node; init must run before the dialog is shown to attach it.
   */
  protected DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
  protected JTree tree;


  public AbstractTreeValueSelectDialog() {
    super(DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow());
    setSize(new Dimension(320, 240));
  }

  public JComponent getComponentPanel() {
    tree = new JTree(root);
    JScrollPane scp = new JScrollPane();
    scp.getViewport().add(tree);
    // Passes the dialog's first key listener, if there is one, to the tree so keys typed in the
    // tree reach it too.
    if (getKeyListeners().length > 0) {
      tree.addKeyListener(getKeyListeners()[0]);
    }
    tree.addTreeSelectionListener(new TreeSelectionListener() {

      public void valueChanged(TreeSelectionEvent e) {
        TreePath treePath = e.getNewLeadSelectionPath();
        DefaultMutableTreeNode node = treePath == null ? null
            : (DefaultMutableTreeNode) treePath.getLastPathComponent();
        // A null path, as when the selection is cleared, gives a null node and so disables OK.
        enableOKButton((allowSelect(node)));
      }
    });
    tree.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() > 1) {
          Point point = e.getPoint();
          TreePath path = tree.getPathForLocation(point.x, point.y);

          if (path != null) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            if (allowSelect(node)) {
              doOK();
            }
          }
        }

      }
    });
    tree.setRootVisible(false);
    return scp;
  }


  public void setRootNodeVisible(boolean val) {
    tree.setRootVisible(val);
  }

  public boolean allowSelect(DefaultMutableTreeNode selectedNode) {
    if (selectedNode == null || !selectedNode.isLeaf()) {
      return false;
    }
    return true;
  }

  public abstract void initTreeView(DefaultMutableTreeNode rootNode);

  public void init() {
    initTreeView(root);

    tree.setModel(new DefaultTreeModel(root));

  }

  /**
   * The returned text is the node's toString, which for these nodes is the text of their user
   * object.
   */
  public void doOK() {
    returnValue = tree.getSelectionModel().getSelectionPath().getLastPathComponent().toString();
    this.setVisible(false);
  }

  /**
   * Only first-level children are compared with equals against their user objects, and deeper
   * nodes never match; with no match the selection stays as it was.
   */
  public void selectItem(Object oldValue) {
    if (root.getChildCount() == 0) {
      return;
    }
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getFirstChild();
    while (node != null) {
      if (node.getUserObject().equals(oldValue)) {
        tree.setSelectionPath(new TreePath(node.getPath()));
        tree.scrollPathToVisible(new TreePath(node.getPath()));
        return;
      }
      node = node.getNextSibling();
    }
  }
}
