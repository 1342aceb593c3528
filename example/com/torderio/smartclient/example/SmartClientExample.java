/*
 * Shows a window with a check tree beside a grouped table, both filled from the same made-up staff
 * rows. show builds a 40 by 9 array and wraps it in a DefaultTableModel for the table. It then
 * reuses each row's name cell to fill the tree's department nodes, and puts the tree panel and the
 * table's scroll pane into a horizontal split pane.
 */
package com.torderio.smartclient.example;

import com.torderio.smartclient.component.table.fixedtable.JFixedTable;
import com.torderio.smartclient.component.tree.JSearchCheckTree;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The README's example: a fixed table with a column group and a pinned column beside a check
 * tree with search, filled with made-up data.
 */
public class SmartClientExample {

    public static void main(String[] args) {
        // Building and showing Swing components belongs on the event thread, so main only queues
        // show there.
        SwingUtilities.invokeLater(SmartClientExample::show);
    }

    private static void show() {
        String[] columns = {"编号", "姓名", "部门", "一月", "二月", "三月", "四月", "五月", "六月"};
        Object[][] rows = new Object[40][columns.length];
        for (int r = 0; r < rows.length; r++) {
            rows[r][0] = String.format("%03d", r + 1);
            rows[r][1] = "员工" + (r + 1);
            rows[r][2] = "部门" + (r % 4 + 1);
            for (int c = 3; c < columns.length; c++) {
                // Month values stay in 0..99; for example row 0, column 3 gives (0 + 39) % 100 =
                // 39, and row 1, column 3 gives (7 + 39) % 100 = 46.
                rows[r][c] = (r * 7 + c * 13) % 100;
            }
        }
        JFixedTable table = new JFixedTable();
        table.setModel(new DefaultTableModel(rows, columns));
        // With auto resize off, the columns keep their widths and the scroll pane gets a
        // horizontal scroll bar.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getTableHeader().addColumnGroup("员工", new Object[] {"姓名", "部门"});
        table.getTableHeader().addColumnGroup("上半年", new Object[] {"一月", "二月", "三月", "四月", "五月", "六月"});
        table.setFixedColumnId("姓名");

        DefaultMutableTreeNode root = new DefaultMutableTreeNode("公司");
        for (int d = 1; d <= 4; d++) {
            DefaultMutableTreeNode department = new DefaultMutableTreeNode("部门" + d);
            // Starting at d - 1 and stepping by 4 picks exactly the rows whose department was set
            // to r % 4 + 1 = d, so department 1 gets rows 0, 4, 8 and so on.
            for (int r = d - 1; r < rows.length; r += 4) {
                department.add(new DefaultMutableTreeNode(rows[r][1]));
            }
            root.add(department);
        }
        JSearchCheckTree tree = new JSearchCheckTree();
        tree.setModel(new DefaultTreeModel(root));
        JPanel treePanel = new JPanel(new BorderLayout());
        treePanel.add(tree.getSearchTextFiled(), BorderLayout.NORTH);
        treePanel.add(new JScrollPane(tree));

        JFrame frame = new JFrame("smartclient");
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, new JScrollPane(table));
        splitPane.setDividerLocation(180);
        frame.add(splitPane);
        frame.setSize(800, 500);
        frame.setVisible(true);
    }
}
