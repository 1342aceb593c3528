/*
 * Tests the tree components. The check tree spreads a node's check state to its children and
 * recomputes it for ancestors. The searchable check tree filters into a new model off the event
 * thread and keeps checks across the original and filtered models. The buffered tree model fetches
 * children once per parent. The search test polls for the model to change, since the filtered
 * model arrives later and the scroll pane shows a loading label meanwhile.
 */
package com.torderio.smartclient.component.tree;

import static com.torderio.smartclient.Swing.click;
import static com.torderio.smartclient.Swing.layout;
import static com.torderio.smartclient.Swing.paint;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torderio.smartclient.component.tree.JCheckTree.CheckState;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class TreesTest {

    /**
     * Root 水果 with 苹果类 (leaves 红富士 and 国光) and leaf 香蕉; collapsed, the rows are root 0, 苹果类 1, 香蕉
     * 2, and expanding row 1 puts 红富士 and 国光 at rows 2 and 3.
     */
    static DefaultMutableTreeNode fruits() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("水果");
        DefaultMutableTreeNode apples = new DefaultMutableTreeNode("苹果类");
        apples.add(new DefaultMutableTreeNode("红富士"));
        apples.add(new DefaultMutableTreeNode("国光"));
        root.add(apples);
        root.add(new DefaultMutableTreeNode("香蕉"));
        return root;
    }

    @Test
    void checkBoxClickTogglesNodeAndParentFollows() {
        JCheckTree tree = new JCheckTree();
        DefaultMutableTreeNode root = fruits();
        tree.setModel(new DefaultTreeModel(root));
        paint(layout(tree, 300, 200));
        tree.expandRow(1);
        // rows shown after a paint are as wide as their own text: 红富士 is longer than 国光
        assertTrue(tree.getRowBounds(2).width > tree.getRowBounds(3).width);
        List<String> events = new ArrayList<String>();
        tree.addTreeCheckListener(e -> events.add(e.getNode() + ":" + e.getOldState() + ">" + e.getNewState()));

        Rectangle fuji = tree.getRowBounds(2);
        // A click near the right end of the row text lands on the label, not the check box, and
        // fires nothing.
        click(tree, fuji.x + fuji.width - 2, fuji.y + 2);
        assertEquals(List.of(), events);
        // A click 3 px into the row hits the check box; events come bottom-up, the leaf first and
        // then each ancestor turning PARTIAL.
        click(tree, fuji.x + 3, fuji.y + 3);
        DefaultMutableTreeNode apples = (DefaultMutableTreeNode) root.getChildAt(0);
        assertEquals(CheckState.CHECKED, tree.getCheckState(apples.getChildAt(0)));
        assertEquals(CheckState.PARTIAL, tree.getCheckState(apples));
        assertEquals(CheckState.PARTIAL, tree.getCheckState(root));
        assertEquals(List.of("红富士:UNCHECKED>CHECKED", "苹果类:UNCHECKED>PARTIAL", "水果:UNCHECKED>PARTIAL"), events);

        Rectangle applesRow = tree.getRowBounds(1);
        // Clicking a PARTIAL parent checks it and all its children; the root stays PARTIAL because
        // 香蕉 is unchecked. A second click unchecks the whole subtree, and with nothing checked the
        // root goes back to UNCHECKED.
        click(tree, applesRow.x + 3, applesRow.y + 3);
        assertEquals(CheckState.CHECKED, tree.getCheckState(apples.getChildAt(1)));
        assertEquals(CheckState.CHECKED, tree.getCheckState(apples));
        assertEquals(CheckState.PARTIAL, tree.getCheckState(root));
        click(tree, applesRow.x + 3, applesRow.y + 3);
        assertEquals(CheckState.UNCHECKED, tree.getCheckState(apples.getChildAt(0)));
        assertEquals(CheckState.UNCHECKED, tree.getCheckState(root));
    }

    /**
     * Polls up to 200 times at 20 ms, about four seconds, reading the model on the event thread,
     * and returns the first model that is not the same instance as old.
     */
    static TreeModel waitForModel(JSearchCheckTree tree, TreeModel old) throws Exception {
        for (int i = 0; i < 200; i++) {
            TreeModel[] model = new TreeModel[1];
            SwingUtilities.invokeAndWait(() -> model[0] = tree.getModel());
            if (model[0] != old) {
                return model[0];
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the search did not finish");
    }

    /**
     * Depth-first walk that appends each leaf's text in model order.
     */
    static List<String> leaves(TreeModel model, Object node, List<String> found) {
        if (model.isLeaf(node)) {
            found.add(node.toString());
        }
        for (int i = 0; i < model.getChildCount(node); i++) {
            leaves(model, model.getChild(node, i), found);
        }
        return found;
    }

    @Test
    void searchFiltersTheTreeAndEmptyTextRestoresIt() throws Exception {
        JSearchCheckTree tree = new JSearchCheckTree();
        DefaultTreeModel original = new DefaultTreeModel(fruits());
        tree.setModel(original);
        layout(new JScrollPane(tree), 300, 200);

        DefaultMutableTreeNode root = (DefaultMutableTreeNode) original.getRoot();
        // 香蕉 is checked in the original model before any search.
        tree.setCheckState(new TreePath(new Object[] {root, root.getChildAt(1)}), CheckState.CHECKED);
        JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, tree);
        SwingUtilities.invokeAndWait(() -> {
            // Setting the text starts the search; the assertion below runs in the same
            // event-thread task, before the result can be installed.
            tree.getSearchTextFiled().setText("国");
            // the scroll pane shows the loading view while the search runs
            assertTrue(scrollPane.getViewport().getView() instanceof JLabel);
        });
        TreeModel filtered = waitForModel(tree, original);
        // Filtering by 国 keeps only the leaf 国光 and its ancestors, while the original root keeps
        // both children.
        assertEquals(List.of("国光"), leaves(filtered, filtered.getRoot(), new ArrayList<String>()));
        assertEquals(2, root.getChildCount());
        assertSame(tree, scrollPane.getViewport().getView());

        // a check holds in the original and the filtered model; a parent follows the children shown
        DefaultMutableTreeNode apples = (DefaultMutableTreeNode) ((TreeNode) filtered.getRoot()).getChildAt(0);
        // In the filtered model 苹果类 has only 国光, so checking it makes the shown parent CHECKED.
        tree.setCheckState(new TreePath(((DefaultMutableTreeNode) apples.getChildAt(0)).getPath()), CheckState.CHECKED);
        assertEquals(CheckState.CHECKED, tree.getCheckState(apples));

        // With the regex filter, 香. matches 香蕉 and 红.* matches 红富士; 国光 matches neither.
        tree.setNodeFilter(new RegexNodeFilter());
        SwingUtilities.invokeAndWait(() -> tree.getSearchTextFiled().setText("香.|红.*"));
        TreeModel regex = waitForModel(tree, filtered);
        assertEquals(List.of("红富士", "香蕉"), leaves(regex, regex.getRoot(), new ArrayList<String>()));
        // 香蕉, checked before any search, is still checked in this third model.
        assertEquals(CheckState.CHECKED, tree.getCheckState(((TreeNode) regex.getRoot()).getChildAt(1)));

        SwingUtilities.invokeAndWait(() -> tree.getSearchTextFiled().setText(""));
        // Empty text puts back the very original model instance.
        assertSame(original, waitForModel(tree, regex));
        assertEquals(CheckState.CHECKED, tree.getCheckState(root.getChildAt(0).getChildAt(1)));
        // 国光 stays checked while 红富士 is not, so 苹果类 is PARTIAL again.
        assertEquals(CheckState.PARTIAL, tree.getCheckState(root.getChildAt(0)));
    }

    @Test
    void bufferedModelAsksOncePerParentUntilCleared() {
        List<String> asked = new ArrayList<String>();
        // gets answers children only for names shorter than two characters, so r has ra and rb and
        // ra is a leaf; the list records every call.
        BufferedTreeModel<String> model = new BufferedTreeModel<String>("r") {
            protected String[] gets(String parent) {
                asked.add(parent);
                return parent.length() < 2 ? new String[] {parent + "a", parent + "b"} : new String[0];
            }
        };
        assertEquals(2, model.getChildCount("r"));
        assertEquals("rb", model.getChild("r", 1));
        assertEquals(1, model.getIndexOfChild("r", "rb"));
        assertEquals(true, model.isLeaf("ra"));
        // Three queries about r asked for it once, and isLeaf on ra asked once for ra.
        assertEquals(List.of("r", "ra"), asked);
        model.clearBuffer();
        model.getChildCount("r");
        // After clearBuffer the next query asks for r again.
        assertEquals(List.of("r", "ra", "r"), asked);
    }
}
