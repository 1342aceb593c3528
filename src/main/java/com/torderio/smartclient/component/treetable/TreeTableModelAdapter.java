/*
 * Adapts a TreeTableModel to a TableModel whose rows are the JTree's currently visible rows. Row
 * count and each row's node come from the tree, while column names, classes and values come from
 * the tree table model. Every expand or collapse fires a full data change, since all rows below
 * the toggled node shift.
 */
package com.torderio.smartclient.component.treetable;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Shows the tree's visible rows as table rows, following expanding and collapsing.
 */
public class TreeTableModelAdapter extends AbstractTableModel {

    private final TreeTableModel treeTableModel;

    private final JTree tree;

    public TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
        this.treeTableModel = treeTableModel;
        this.tree = tree;
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent event) {
                fireTableDataChanged();
            }

            public void treeCollapsed(TreeExpansionEvent event) {
                fireTableDataChanged();
            }
        });
    }

    public int getColumnCount() {
        return treeTableModel.getColumnCount();
    }

    public String getColumnName(int column) {
        return treeTableModel.getColumnName(column);
    }

    public Class<?> getColumnClass(int column) {
        return treeTableModel.getColumnClass(column);
    }

    public int getRowCount() {
        // Counts only expanded, visible rows, not every node in the model.
        return tree.getRowCount();
    }

    public Object getValueAt(int row, int column) {
        // The row must be below getRowCount, since the node is taken from the tree's path for that
        // row.
        return treeTableModel.getValueAt(tree.getPathForRow(row).getLastPathComponent(), column);
    }

}
