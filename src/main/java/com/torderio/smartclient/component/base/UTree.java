/*
 * Subclasses the Swing tree; each constructor forwards unchanged to JTree.
 */
package com.torderio.smartclient.component.base;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class UTree extends JTree {

  private static final long serialVersionUID = 8617880170055311134L;

  /**
   * With no arguments Swing shows its built-in sample tree.
   */
  public UTree() {
    super();
  }

  /**
   * Hashtable, array and vector values become children of a new root node that Swing creates and
   * does not display.
   */
  public UTree(Hashtable<?, ?> value) {
    super(value);
  }

  public UTree(Object[] value) {
    super(value);
  }

  public UTree(TreeModel newModel) {
    super(newModel);
  }

  public UTree(TreeNode root, boolean asksAllowsChildren) {
    super(root, asksAllowsChildren);
  }

  public UTree(TreeNode root) {
    super(root);
  }

  public UTree(Vector<?> value) {
    super(value);
  }

}
