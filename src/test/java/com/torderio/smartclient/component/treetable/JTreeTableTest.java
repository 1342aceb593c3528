/*
 * Checks that a JTreeTable shows the tree's visible rows as its table rows and keeps selection in
 * step both ways. It uses a two-column model in which each node's text "name=amount" is split into
 * the two columns. Expanding and collapsing through the tree should change the row count and shift
 * later rows, while table cells read the node now at each row.
 */
package com.torderio.smartclient.component.treetable;

import static com.torderio.smartclient.Swing.layout;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;

class JTreeTableTest {

    /** Nodes hold their name and amount as "name=amount". */
    static class AmountModel extends DefaultTreeModel implements TreeTableModel {
        AmountModel(DefaultMutableTreeNode root) {
            super(root);
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return column == 0 ? "名称" : "金额";
        }

        public Class<?> getColumnClass(int column) {
            // Column 0 reports TreeTableModel.class and column 1 String; the test later expects
            // column 0's name as the fixed column id.
            return column == 0 ? TreeTableModel.class : String.class;
        }

        public Object getValueAt(Object node, int column) {
            String[] parts = node.toString().split("=");
            // Splitting on "=" turns "甲=20" into {"甲", "20"}, so column 0 gives the name and
            // column 1 gives the amount.
            return parts[column];
        }
    }

    @Test
    void tableFollowsTheTreeRowsAndSharesSelection() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("总计=30");
        DefaultMutableTreeNode a = new DefaultMutableTreeNode("甲=20");
        a.add(new DefaultMutableTreeNode("甲一=20"));
        root.add(a);
        root.add(new DefaultMutableTreeNode("乙=10"));
        JTreeTable table = new JTreeTable(new AmountModel(root));
        layout(new JScrollPane(table), 300, 200);

        // Only the root is expanded, so the rows are 总计, 甲 and 乙; 甲一 stays hidden under the
        // collapsed 甲.
        assertEquals(3, table.getRowCount());
        table.getTree().collapseRow(0);
        assertEquals(1, table.getRowCount());
        table.getTree().expandRow(0);
        // With the root expanded again, row 2 is 乙, whose amount is "10".
        assertEquals("10", table.getValueAt(2, 1));
        table.getTree().expandRow(1);
        assertEquals(4, table.getRowCount());
        // Expanding 甲 inserts 甲一 at row 2 and pushes 乙 down to row 3, so row 2 now reads "20".
        assertEquals("20", table.getValueAt(2, 1));
        table.getTree().collapseRow(1);
        assertEquals("10", table.getValueAt(2, 1));

        assertEquals("名称", table.getFixedColumnId());
        table.getTree().setSelectionRow(2);
        // A selection made in the tree must show up as the table's selected row, and the next step
        // checks the reverse direction.
        assertEquals(2, table.getSelectedRow());
        table.setRowSelectionInterval(1, 1);
        assertEquals(1, table.getTree().getMinSelectionRow());
        // The tree is drawn starting at the left edge of the first cell.
        assertEquals(table.getCellRect(0, 0, false).x, table.getTree().getX());
    }
}
