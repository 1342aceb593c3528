/*
 * Tests table cell editors on the shared JGroupableTable from JGroupableTableTest: an ellipsis
 * editor whose button opens a tree dialog, one that validates its text, and editors that map
 * Boolean or string values to a combo box or check box. Modal dialogs block the thread that opens
 * them, so any action that opens one is started with invokeLater. The test thread then finds the
 * dialog by its title and acts on it inside invokeAndWait.
 */
package com.torderio.smartclient.component.table;

import static com.torderio.smartclient.Swing.layout;
import static com.torderio.smartclient.Swing.waitForDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torderio.smartclient.component.JComboBoxEx;

import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class CellEditorsTest {

    /**
     * A minimal tree dialog whose title, set before init, is what waitForDialog looks for.
     */
    static class FruitDialog extends AbstractTreeValueSelectDialog {
        FruitDialog() {
            setTitle("选择");
            init();
        }

        /**
         * Adds two children, so the root's child indexes are 0 and 1.
         */
        public void initTreeView(DefaultMutableTreeNode rootNode) {
            rootNode.add(new DefaultMutableTreeNode("苹果"));
            rootNode.add(new DefaultMutableTreeNode("香蕉"));
        }
    }

    @Test
    void ellipsisButtonPutsTheChosenValueIntoTheCell() throws Exception {
        JGroupableTable table = JGroupableTableTest.table();
        FruitDialog dialog = new FruitDialog();
        EllipsisTableCellEditor editor = new EllipsisTableCellEditor(dialog, true, true, null);
        // The editor goes on column 1, the second column of the model.
        table.getColumnModel().getColumn(1).setCellEditor(editor);
        JScrollPane scrollPane = layout(new JScrollPane(table), 400, 200);
        SwingUtilities.invokeAndWait(() -> {
            SwingUtilities.getWindowAncestor(scrollPane).setVisible(true);
            table.editCellAt(0, 1);
        });
        EllipsisPanel panel = (EllipsisPanel) table.getEditorComponent();
        // invokeLater, because the button opens a modal dialog that would block invokeAndWait
        // until it closed.
        SwingUtilities.invokeLater(() -> panel.getButton().doClick());
        waitForDialog("选择");
        SwingUtilities.invokeAndWait(() -> {
            // With no node chosen, OK starts disabled.
            assertFalse(dialog.getOKButton().isEnabled());
            // Selects the root's second child, then confirms.
            dialog.tree.setSelectionPath(new TreePath(new Object[] {dialog.root, dialog.root.getChildAt(1)}));
            dialog.getOKButton().doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(table.isEditing());
        // Confirming ends the edit and writes the chosen node's text into the cell.
        assertEquals("香蕉", table.getValueAt(0, 1));
        SwingUtilities.getWindowAncestor(scrollPane).dispose();
    }

    @Test
    void validationMessageKeepsTheEditOpen() throws Exception {
        JGroupableTable table = JGroupableTableTest.table();
        // The value source returns the value unchanged, and the validator returns a message only
        // for the empty string.
        EllipsisTableCellEditor editor = new EllipsisTableCellEditor(
                (value, row, column, t, point) -> value, true,
                value -> "".equals(value) ? "不能为空" : null);
        table.getColumnModel().getColumn(1).setCellEditor(editor);
        JScrollPane scrollPane = layout(new JScrollPane(table), 400, 200);
        boolean[] stopped = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            SwingUtilities.getWindowAncestor(scrollPane).setVisible(true);
            table.editCellAt(0, 1);
            ((EllipsisEditorPanel) table.getEditorComponent()).getTextComponent().setText("");
        });
        // stopCellEditing opens an error dialog here, so it runs later and its result comes back
        // through the array.
        SwingUtilities.invokeLater(() -> stopped[0] = table.getCellEditor().stopCellEditing());
        Window error = waitForDialog("错误");
        SwingUtilities.invokeAndWait(error::dispose);
        SwingUtilities.invokeAndWait(() -> { });
        // A failed validation makes stopCellEditing return false and keeps the edit open.
        assertFalse(stopped[0]);
        assertTrue(table.isEditing());
        SwingUtilities.invokeAndWait(() -> {
            ((EllipsisEditorPanel) table.getEditorComponent()).getTextComponent().setText("赵六");
            // A non-empty text passes, so the edit stops and the value is written.
            assertTrue(table.getCellEditor().stopCellEditing());
        });
        assertEquals("赵六", table.getValueAt(0, 1));
        SwingUtilities.getWindowAncestor(scrollPane).dispose();
    }

    @Test
    void booleanAndCheckBoxEditorsMapTheirValues() {
        JGroupableTable table = JGroupableTableTest.table();
        // The constructor takes the display texts for true and false.
        JComboBoxEx combo = (JComboBoxEx) new BooleanComboBoxCellEditor("是", "否").getComponent();
        JLabel shown = (JLabel) combo.getRenderer().getListCellRendererComponent(new javax.swing.JList(),
                false, 1, false, false);
        // The value false is shown with the false text, and item 0 of the combo is Boolean.TRUE.
        assertEquals("否", shown.getText());
        assertEquals(Boolean.TRUE, combo.getItemAt(0));

        CheckBoxCellEditor editor = new CheckBoxCellEditor("Y", "N");
        // A value equal to the ticked string shows a ticked box.
        JCheckBox box = (JCheckBox) editor.getTableCellEditorComponent(table, "Y", false, 0, 0);
        assertTrue(box.isSelected());
        assertEquals("Y", editor.getCellEditorValue());
        box.setSelected(false);
        // The editor value follows the box: the first string when ticked, the second when not.
        assertEquals("N", editor.getCellEditorValue());
        // A value that matches neither string shows unticked.
        assertFalse(((JCheckBox) editor.getTableCellEditorComponent(table, "?", false, 0, 0)).isSelected());
        // an empty cell reads as not ticked
        assertFalse(((JCheckBox) editor.getTableCellEditorComponent(table, null, false, 0, 0)).isSelected());
    }
}
