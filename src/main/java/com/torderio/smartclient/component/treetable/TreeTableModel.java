/*
 * Tree model with table columns: getValueAt reads column values per node, which
 * TreeTableModelAdapter maps to table rows.
 */
package com.torderio.smartclient.component.treetable;

import javax.swing.tree.TreeModel;

/**
 * 树表格的模型：一棵树，每个节点有若干列的值；第0列的类型为TreeTableModel，显示为树
 */
public interface TreeTableModel extends TreeModel {

    int getColumnCount();

    String getColumnName(int column);

    Class<?> getColumnClass(int column);

    Object getValueAt(Object node, int column);

}
