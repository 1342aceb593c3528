/*
 * Stands in for a combo box's list popup and shows the JTreeComboBox's tree instead. The combo UI
 * installs comboMouseListener to toggle the popup. show takes the combo's current tree, hooks
 * treeMouseListener onto it and sizes the popup to the combo. A press on an allowed node then
 * stores that node's TreePath as the combo's selected item and closes the popup. The selected item
 * must be a TreePath or null, since show casts it.
 */
package com.torderio.smartclient.component;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.tree.TreePath;

/**
 * JTreeComboBox的下拉框：显示下拉框的树，点击节点即选中该节点的TreePath并关闭
 */
public class TreePopup extends JPopupMenu implements ComboPopup {

    protected JComboBox comboBox;

    protected JScrollPane scrollPane = new JScrollPane();

    /**
     * The combo UI measures its renderer through this list; the items are shown by the tree.
     */
    private final JList list = new JList();

    /**
     * The tree last shown, kept so its listener can be removed when the combo hands out another
     * tree.
     */
    private JTree tree;

    /**
     * Opens and closes the popup on a press in the combo box.
     */
    private final MouseListener comboMouseListener = new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e) && comboBox.isEnabled()) {
                comboBox.setPopupVisible(!isVisible());
            }
        }
    };

    private final MouseListener treeMouseListener = new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            // Presses outside any row are ignored, and so are presses on a non-leaf when only
            // leaves may be chosen, which leaves the popup open so the node can be expanded; &&
            // binds before ||.
            if (path == null || ((JTreeComboBox) comboBox).isOnlyLastNodeAllowSelected()
                    && !tree.getModel().isLeaf(path.getLastPathComponent())) {
                return;
            }
            comboBox.setSelectedItem(path);
            comboBox.setPopupVisible(false);
        }
    };

    public TreePopup(JComboBox comboBox) {
        super();
        this.comboBox = comboBox;
        setLayout(new BorderLayout());
        add(scrollPane);
    }

    public void show() {
        JTree comboTree = ((JTreeComboBox) comboBox).getTree();
        if (comboTree == null) {
            return;
        }
        // Listeners move only when the tree changes, so repeated shows do not stack duplicate
        // listeners on one tree.
        if (comboTree != tree) {
            if (tree != null) {
                tree.removeMouseListener(treeMouseListener);
            }
            tree = comboTree;
            // A click in the tree must not take the focus from the combo box, which would close
            // the popup before a node could be expanded.
            tree.setRequestFocusEnabled(false);
            tree.addMouseListener(treeMouseListener);
            scrollPane.setViewportView(tree);
        }
        // The tree shows the combo's value, not a node clicked and refused since.
        tree.setSelectionPath((TreePath) comboBox.getSelectedItem());
        // The width matches the combo; the height is the tree's preferred viewport height.
        scrollPane.setPreferredSize(new Dimension(comboBox.getWidth(),
                tree.getPreferredScrollableViewportSize().height));
        // Placed just below the combo box.
        show(comboBox, 0, comboBox.getHeight());
    }

    public void hide() {
        setVisible(false);
    }

    public JList getList() {
        return list;
    }

    public MouseListener getMouseListener() {
        return comboMouseListener;
    }

    public MouseMotionListener getMouseMotionListener() {
        return null;
    }

    public KeyListener getKeyListener() {
        return null;
    }

    /**
     * Takes the listener off the last tree so it stops selecting once the UI is removed.
     */
    public void uninstallingUI() {
        if (tree != null) {
            tree.removeMouseListener(treeMouseListener);
        }
    }

}
