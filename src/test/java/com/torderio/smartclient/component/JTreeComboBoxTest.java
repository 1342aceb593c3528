/*
 * Checks that choosing a node in a tree combo box selects that node's path under the Metal, Motif
 * and Nimbus look and feels. Each run sets the look and feel, builds a small tree on the event
 * thread and shows the combo in a laid out frame. It then clicks the combo and the tree rows with
 * synthetic mouse events, first with only leaves allowed and then with folders too. Metal is
 * restored afterwards so later tests start from a known look and feel.
 */
package com.torderio.smartclient.component;

import static com.torderio.smartclient.Swing.click;
import static com.torderio.smartclient.Swing.layout;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class JTreeComboBoxTest {

    @ParameterizedTest
    @ValueSource(strings = {"javax.swing.plaf.metal.MetalLookAndFeel",
            "com.sun.java.swing.plaf.motif.MotifLookAndFeel", "javax.swing.plaf.nimbus.NimbusLookAndFeel"})
    void choosingANodeSelectsItsPath(String lookAndFeel) throws Exception {
        // Set before the combo is made, so the combo's UI comes from this look and feel.
        UIManager.setLookAndFeel(lookAndFeel);
        try {
            // Runs on the event thread because the popup and the clicks touch live components.
            SwingUtilities.invokeAndWait(this::chooseNodes);
        } finally {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
    }

    private void chooseNodes() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode a = new DefaultMutableTreeNode("a");
        DefaultMutableTreeNode leaf = new DefaultMutableTreeNode("a1");
        root.add(a);
        a.add(leaf);
        root.add(new DefaultMutableTreeNode("b"));
        // With the root shown, row 1 is a and row 2 is b; once a is expanded, row 2 becomes a1.
        JTree tree = new JTree(root);
        JTreeComboBox combo = layout(new JTreeComboBox(tree), 200, 25);
        assertTrue(combo.getUI() instanceof BasicComboBoxUI);
        SwingUtilities.getWindowAncestor(combo).setVisible(true);
        try {
            combo.setOnlyLastNodeAllowSelected(true);
            // A click at 5,5 on the combo opens the popup that holds the tree.
            click(combo, 5, 5);
            assertTrue(combo.isPopupVisible());
            assertTrue(tree.isShowing());
            tree.expandRow(1);
            Rectangle aRow = tree.getRowBounds(1);
            // Clicks near the right end of a's row, on its text rather than on the expand handle.
            click(tree, aRow.x + aRow.width - 2, aRow.y + 2);
            // With only leaves allowed, the folder a is refused: the popup stays open and nothing
            // is selected.
            assertTrue(combo.isPopupVisible());
            assertNull(combo.getSelectedItem());
            // opened again, the tree shows the combo's value, not the refused folder
            combo.hidePopup();
            click(combo, 5, 5);
            assertNull(tree.getSelectionPath());

            Rectangle leafRow = tree.getRowBounds(2);
            click(tree, leafRow.x + leafRow.width - 2, leafRow.y + 2);
            // Choosing a leaf closes the popup, and the selected item is the full TreePath from
            // root to a1.
            assertFalse(combo.isPopupVisible());
            TreePath path = new TreePath(new Object[] {root, a, leaf});
            assertEquals(path, combo.getSelectedItem());
            assertEquals(path, tree.getSelectionPath());
            // getSelectedItemObject gives the user object of the last node in the path.
            assertEquals("a1", combo.getSelectedItemObject());

            combo.setOnlyLastNodeAllowSelected(false);
            combo.showPopup();
            // aRow still points at a, since the tree rows have not changed; with folders allowed,
            // the same click selects it.
            click(tree, aRow.x + aRow.width - 2, aRow.y + 2);
            assertEquals("a", combo.getSelectedItemObject());
        } finally {
            // Disposed even when an assertion fails.
            SwingUtilities.getWindowAncestor(combo).dispose();
        }
    }
}
