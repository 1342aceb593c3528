/*
 * Exercises the fixed-column table and its pageable form. A header right-click menu pins a column
 * so that it and every column left of it stay at the viewport's left while the table scrolls. The
 * tests check the geometry this implies (zero-width columns hidden behind the block, hit testing,
 * Tab navigation) and the painted block and header. They also check that the pinned column is kept
 * in user preferences under the table's name and restored by a new table with that name. The
 * paging test drives the page buttons, the go-to field and the page-size field and records every
 * page change event.
 */
package com.torderio.smartclient.component.table.fixedtable;

import static com.torderio.smartclient.Swing.click;
import static com.torderio.smartclient.Swing.layout;
import static com.torderio.smartclient.Swing.paint;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import com.torderio.smartclient.component.table.DefaultPreferenceStore;

import org.junit.jupiter.api.Test;

class FixedTablesTest {

    /**
     * Fills an eight-column, five-row model whose cells read as header plus row, such as 姓名3; with
     * auto-resize off every column keeps JTable's default width of 75, which the pixel arithmetic
     * in the tests relies on.
     */
    static JFixedTable table(JFixedTable table) {
        Object[] columns = {"编号", "姓名", "代码", "A", "B", "C", "D", "E"};
        Object[][] data = new Object[5][columns.length];
        for (int r = 0; r < data.length; r++) {
            for (int c = 0; c < columns.length; c++) {
                data[r][c] = columns[c] + "" + r;
            }
        }
        table.setModel(new DefaultTableModel(data, columns));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        return table;
    }

    /** The shown header popup menu. */
    static javax.swing.JPopupMenu menu() {
        // The first element of the menu selection path is the popup; with no popup open the path
        // is empty and this throws.
        return (javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
    }

    /**
     * Matches the direct children of the shown popup by exact text and fails with the text as
     * message when none matches.
     */
    static JMenuItem item(JFixedTable table, String text) {
        for (Component c : menu().getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    void pinnedColumnStaysAtTheLeftWhileScrolling() throws Exception {
        JFixedTable table = table(new JFixedTable());
        // The name is the preferences key for the pinned column, so a unique one keeps earlier
        // runs out of this test; the finally block removes it.
        String name = "FixedTablesTest-" + System.nanoTime();
        table.setName(name);
        table.getTableHeader().addColumnGroup("基本信息", new Object[] {"姓名", "代码"});
        JScrollPane scrollPane = layout(new JScrollPane(table), 400, 200);
        try {
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(scrollPane).setVisible(true));
            Rectangle code = table.getTableHeader().getHeaderRect(2);
            Point onScreen = new Point(code.x + 5, code.y + 5);
            // The header has to be showing on screen for this conversion to give real coordinates
            // for the Robot.
            SwingUtilities.convertPointToScreen(onScreen, table.getTableHeader());
            Robot robot = new Robot();
            robot.mouseMove(onScreen.x, onScreen.y);
            robot.waitForIdle();
            SwingUtilities.invokeAndWait(() -> {
                click(table.getTableHeader(), code.x + 5, code.y + 5, MouseEvent.BUTTON3, 1);
                item(table, "设为固定列").doClick();
            });
            // Pinning from column 2's menu stores that column's header value as the id.
            assertEquals("代码", table.getFixedColumnId());
            assertEquals(2, table.getFixedColumnIndex());

            SwingUtilities.invokeAndWait(() -> scrollPane.getHorizontalScrollBar().setValue(160));
            assertTrue(table.isFixedColumnInPainting());
            Rectangle viewRect = scrollPane.getViewport().getViewRect();
            // Scrolled right, column 0 is still drawn at the view's left edge, and the three
            // pinned columns end at viewRect.x + 225.
            assertEquals(viewRect.x, table.getCellRect(0, 0, true).x);
            int edge = viewRect.x + 3 * 75;
            assertEquals(viewRect.x + 150, table.getTableHeader().getHeaderRect(2).x);
            // Taking viewRect.x as 160, the block covers 160–385, so column 3 (225–300) lies
            // wholly under it and reports zero width in both header and table.
            assertEquals(0, table.getTableHeader().getHeaderRect(3).width);
            assertEquals(0, table.getCellRect(0, 3, true).width);
            // A point just left of the block's edge hits pinned column 2, not the column scrolled
            // beneath it.
            assertEquals(2, table.columnAtPoint(new Point(edge - 5, 5)));

            BufferedImage image = paint(table);
            // The pixel just left of the block's edge is painted blue.
            assertEquals(Color.BLUE.getRGB(), image.getRGB(edge - 1, 30));

            // Tab from the pinned block skips the cells hidden behind it
            table.changeSelection(0, 2, false, false);
            // Columns 3 (225–300) and 4 (300–375) both lie under the block, so Tab from column 2
            // must land beyond them on a column with visible width.
            table.processKeyEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
            assertTrue(table.getCellRect(0, table.getSelectedColumn(), true).width > 0);
            assertTrue(table.getSelectedColumn() > 3);

            // the pinned column cannot be hidden, and comes back with the preferences
            SwingUtilities.invokeAndWait(() -> click(table.getTableHeader(), 5, 5, MouseEvent.BUTTON3, 1));
            // In the menu opened on column 0's header, every check box but the one for 代码 is
            // enabled.
            for (JCheckBox box : com.torderio.smartclient.Swing.find(menu(), JCheckBox.class)) {
                assertEquals(!"代码".equals(box.getText()), box.isEnabled());
            }
            JFixedTable again = table(new JFixedTable());
            again.setName(name);
            layout(new JScrollPane(again), 400, 200);
            // The new table, given the same name, already has 代码 pinned after layout, read back
            // from preferences.
            assertEquals("代码", again.getFixedColumnId());

            SwingUtilities.invokeAndWait(() -> {
                // item reads the menu through the selection manager, so the item is fetched while
                // the popup is still open, and the popup is closed before the click.
                JMenuItem unpin = item(table, "取消固定列");
                menu().setVisible(false);
                unpin.doClick();
            });
            assertNull(table.getFixedColumnId());
            assertFalse(table.isFixedColumnInPainting());
        } finally {
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(scrollPane).dispose());
            // Removes the preference entry so later runs start unpinned.
            Preferences.userNodeForPackage(DefaultPreferenceStore.class).remove(name);
        }
    }

    /** Scrolled right, the pinned block of the header looks as the unscrolled header's left part. */
    @Test
    void pinnedHeaderCoversWhatScrollsUnderIt() throws Exception {
        // On the event thread, so no layout of the new frame runs while the header is painted.
        SwingUtilities.invokeAndWait(() -> {
            JFixedTable table = table(new JFixedTable());
            table.getTableHeader().addColumnGroup("一季度", new Object[] {"A", "B", "C"});
            table.getTableHeader().addColumnGroup("基本信息", new Object[] {"姓名", "代码"});
            table.setFixedColumnId("代码");
            JScrollPane scrollPane = layout(new JScrollPane(table), 300, 200);
            int height = table.getTableHeader().getHeight();
            // Captures the leftmost 225 px, three 75 px columns, of the unscrolled header.
            int[] unscrolled = paint(table.getTableHeader()).getRGB(0, 0, 225, height, null, 0, 225);
            scrollPane.getHorizontalScrollBar().setValue(300);
            assertTrue(table.isFixedColumnInPainting());
            // The header is painted in its own coordinates, so after scrolling by 300 the pinned
            // block sits at x 300 and must match the captured pixels.
            assertArrayEquals(unscrolled, paint(table.getTableHeader()).getRGB(300, 0, 225, height, null, 0, 225));

            // a column ending right at the block's edge lies wholly under it
            scrollPane.getHorizontalScrollBar().setValue(75);
            // At 75 the block covers 75–300 and column 3 spans 225–300, ending on the edge, so it
            // has zero width.
            assertEquals(0, table.getCellRect(0, 3, true).width);
            SwingUtilities.getWindowAncestor(scrollPane).dispose();
        });
    }

    @Test
    void pagingButtonsChangeThePageAndNotify() {
        JPageableFixedTable table = new JPageableFixedTable();
        List<String> events = new ArrayList<String>();
        // Each event is recorded as page/page size/record count/rows on the current page.
        table.addPageChangeListener(e -> events.add(e.getPageNumber() + "/" + e.getPageSize() + "/"
                + e.getRecordCount() + "/" + e.getCurrentPageSize()));
        table.setRecordCount(130);
        // 130 records at the default size of 60 give ceil(130 / 60) = 3 pages.
        assertEquals(3, table.getPageCount());
        List<AbstractButton> buttons = com.torderio.smartclient.Swing.find(table.getPageComponentPane(), AbstractButton.class);
        // Clicks on buttons 2, 3, 1 and 0 move to pages 2, 3, 2 and 1, after the first event from
        // setRecordCount; page 3 holds 130 − 120 = 10 rows.
        buttons.get(2).doClick();
        buttons.get(3).doClick();
        buttons.get(1).doClick();
        buttons.get(0).doClick();
        table.getGotoPageTextField().setText("3");
        table.getGoButton().doClick();
        assertEquals(List.of("1/60/130/60", "2/60/130/60", "3/60/130/10", "2/60/130/60", "1/60/130/60",
                "3/60/130/10"), events);
        // On the last page the next action is disabled.
        assertFalse(table.getNextPageAction().isEnabled());

        // a size of 0 is ignored
        for (String size : new String[] {"50", "0"}) {
            table.getPageSizeTextField().setText(size);
            // Calls the field's key listeners directly with an Enter press rather than dispatching
            // the event.
            for (java.awt.event.KeyListener l : table.getPageSizeTextField().getKeyListeners()) {
                l.keyPressed(new KeyEvent(table.getPageSizeTextField(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        }
        assertEquals(50, table.getPageSize());
        // Size 50 still gives ceil(130 / 50) = 3 pages; page 3 stays current with 130 − 100 = 30
        // rows, and the 0 entry fired no later event.
        assertEquals("3/50/130/30", events.get(events.size() - 1));
        assertEquals("共3页 ", find(table, "共"));
    }

    /**
     * Returns the text of the first label in the paging pane that starts with the prefix, or null
     * if none does.
     */
    static String find(JPageableFixedTable table, String prefix) {
        for (javax.swing.JLabel label : com.torderio.smartclient.Swing.find(table.getPageComponentPane(), javax.swing.JLabel.class)) {
            if (label.getText().startsWith(prefix)) {
                return label.getText();
            }
        }
        return null;
    }
}
