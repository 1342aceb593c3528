/*
 * Tests JGroupableTable together with its grouped header, row header, totals line, column popup
 * and saved preferences. The static helpers build the same three-row, four-column model each time,
 * which other tests in the package reuse; they wrap the table in a laid out scroll pane and later
 * dispose its frame. Most checks compare rectangles or pixels of the header and table painted into
 * images, and the popup tests show the frame because the popup must actually appear. The
 * preference test writes under a unique name and removes it afterwards.
 */
package com.torderio.smartclient.component.table;

import static com.torderio.smartclient.Swing.click;
import static com.torderio.smartclient.Swing.layout;
import static com.torderio.smartclient.Swing.paint;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class JGroupableTableTest {

    /**
     * Row 1 has a twenty-character code, so fitColumnWidth has a clear longest text to find.
     */
    static DefaultTableModel model() {
        return new DefaultTableModel(new Object[][] {{"1", "张三", "a", 3}, {"2", "李四", "bbbbbbbbbbbbbbbbbbbb", 5},
                {"3", "王五", "c", 7}}, new Object[] {"编号", "姓名", "代码", "数量"});
    }

    static JGroupableTable table() {
        JGroupableTable table = new JGroupableTable();
        table.setModel(model());
        return table;
    }

    /**
     * Unlike layout alone, this makes the frame visible, which the header popup needs.
     */
    static JScrollPane shown(JGroupableTable table) {
        JScrollPane scrollPane = layout(new JScrollPane(table), 500, 200);
        SwingUtilities.getWindowAncestor(scrollPane).setVisible(true);
        return scrollPane;
    }

    static void close(JScrollPane scrollPane) {
        SwingUtilities.getWindowAncestor(scrollPane).dispose();
    }

    @Test
    void columnGroupDoublesTheHeaderAndCoversItsMembers() {
        JGroupableTable table = table();
        JGroupableTableHeader header = table.getTableHeader();
        // The height of one header row before any grouping.
        int plain = header.getPreferredSize().height;
        header.addColumnGroup("基本信息", new Object[] {"姓名", "代码"});
        // A group adds a second header row and doubles the preferred height.
        assertEquals(2 * plain, header.getPreferredSize().height);
        JScrollPane scrollPane = layout(new JScrollPane(table), 500, 200);
        Rectangle name = header.getHeaderRect(1);
        Rectangle code = header.getHeaderRect(2);
        // Grouped columns start in the lower row at y plain, while ungrouped column 0 spans both
        // rows from y 0.
        assertEquals(plain, name.y);
        assertEquals(0, header.getHeaderRect(0).y);
        assertEquals(2 * plain, header.getHeaderRect(0).height);
        Rectangle group = header.getColumnGroup(table.getColumnModel().getColumn(1)).getHeadRects().keySet()
                .iterator().next();
        // The group's rectangle covers both member headers in the upper row.
        assertEquals(new Rectangle(name.x, 0, name.width + code.width, plain), group);
        // A point in the group row maps to no column (-1); the same x in the lower row maps to
        // column 1.
        assertEquals(-1, header.columnAtPoint(new java.awt.Point(name.x + 2, 2)));
        assertEquals(1, header.columnAtPoint(new java.awt.Point(name.x + 2, plain + 2)));

        // the group's text is painted in the upper half only
        header.setForeground(Color.RED);
        BufferedImage image = paint(header);
        assertTrue(hasColor(image, new Rectangle(name.x, 0, name.width + code.width, plain), Color.RED));
        // The member's own title is painted in the lower row.
        assertTrue(hasColor(image, new Rectangle(name.x, plain, name.width, plain), Color.RED));

        DefaultHeaderComponent band = new DefaultHeaderComponent();
        band.setPreferredSize(new java.awt.Dimension(100, 20));
        // A header component adds a band above the rows, so member headers move down by its 20
        // pixel height.
        header.setHeaderComponent(band);
        // The header is resized to its new preferred height before the rectangles are read again.
        header.setSize(header.getWidth(), header.getPreferredSize().height);
        assertEquals(20 + plain, header.getHeaderRect(1).y);
        close(scrollPane);
    }

    @Test
    void draggedColumnHeaderIsPaintedAtItsDraggedPlace() {
        JGroupableTable table = table();
        JScrollPane scrollPane = layout(new JScrollPane(table), 500, 200);
        JGroupableTableHeader header = table.getTableHeader();
        Rectangle name = header.getHeaderRect(1);
        BufferedImage still = paint(header);
        header.setDraggedColumn(table.getColumnModel().getColumn(1));
        // Dragged 30 pixels to the right.
        header.setDraggedDistance(30);
        BufferedImage dragged = paint(header);
        // The dragged header's pixels must equal the still ones shifted 30 pixels right.
        assertArrayEquals(still.getRGB(name.x, 0, name.width, name.height, null, 0, name.width),
                dragged.getRGB(name.x + 30, 0, name.width, name.height, null, 0, name.width));
        close(scrollPane);
    }

    /**
     * Scans column by column and returns on the first exact RGB match.
     */
    static boolean hasColor(BufferedImage image, Rectangle area, Color color) {
        for (int x = area.x; x < area.x + area.width; x++) {
            for (int y = area.y; y < area.y + area.height; y++) {
                if (image.getRGB(x, y) == color.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void headerPopupHidesAndShowsColumns() {
        JGroupableTable table = table();
        JScrollPane scrollPane = shown(table);
        try {
            // A right-button press on the header opens the column popup.
            click(table.getTableHeader(), 5, 5, MouseEvent.BUTTON3, 1);
            assertTrue(table.popupMenu.isVisible());
            List<JCheckBox> boxes = new ArrayList<JCheckBox>(table.checkBoxColumnMap.keySet());
            assertEquals(4, boxes.size());
            // Index 1 of the key order of checkBoxColumnMap is the name column.
            assertEquals("姓名", boxes.get(1).getText());
            // the selected column stays selected while others are hidden and shown
            table.setColumnSelectionInterval(3, 3);
            boxes.get(1).doClick();
            // Hiding name leaves 3 columns and moves code to view index 1.
            assertEquals(3, table.getColumnCount());
            assertEquals("代码", table.getColumnName(1));
            boxes.get(2).doClick();
            // With code hidden as well, the selected quantity column moves to view index 1, so the
            // selection followed the column.
            assertEquals(1, table.getSelectedColumn());
            boxes.get(2).doClick();
            boxes.get(1).doClick();
            assertEquals("姓名", table.getColumnName(1));
            // Showing both again restores name at index 1 and the selection on view column 3.
            assertArrayEquals(new int[] {3}, table.getSelectedColumns());

            // the last showing column cannot be hidden
            for (int i = 0; i < 3; i++) {
                boxes.get(i).doClick();
            }
            // With the first three columns hidden, the box of the last one is disabled.
            assertFalse(boxes.get(3).isEnabled());
            table.popupMenu.setVisible(false);

            table.setShowTableHeaderPopupMenu(false);
            click(table.getTableHeader(), 5, 5, MouseEvent.BUTTON3, 1);
            // With the popup turned off, a right click opens nothing.
            assertFalse(table.popupMenu.isVisible());
        } finally {
            close(scrollPane);
        }
    }

    @Test
    void preferencesComeBackForTheSameName() throws Exception {
        // A name unique to this run keeps saved preferences from other runs out, and the finally
        // block removes it.
        String name = "JGroupableTableTest-" + System.nanoTime();
        JGroupableTable table = table();
        table.setName(name);
        // Trace: moving quantity first gives quantity, number, name, code; the column at view 2 is
        // name, set to 123; removing view 1 drops number.
        table.getColumnModel().moveColumn(3, 0);
        table.getColumnModel().getColumn(2).setPreferredWidth(123);
        table.getColumnModel().removeColumn(table.getColumnModel().getColumn(1));
        table.savePreferences();

        JGroupableTable again = table();
        again.setName(name);
        JScrollPane scrollPane = layout(new JScrollPane(again), 500, 200);
        try {
            // A new table with the same name restores quantity and name in that order, name's 123
            // width, and the dropped column stays hidden.
            assertEquals(3, again.getColumnCount());
            assertEquals("数量", again.getColumnName(0));
            assertEquals("姓名", again.getColumnName(1));
            assertEquals(123, again.getColumnModel().getColumn(1).getPreferredWidth());
            // a table without a name keeps its own layout
            JGroupableTable unnamed = table();
            layout(new JScrollPane(unnamed), 500, 200);
            assertEquals(4, unnamed.getColumnCount());
        } finally {
            close(scrollPane);
            // Removes the key stored under this name in the package node of
            // DefaultPreferenceStore.
            Preferences.userNodeForPackage(DefaultPreferenceStore.class).remove(name);
        }
    }

    @Test
    void rowHeaderShowsTitlesAndTogglesCheckBoxes() {
        JGroupableTable table = table();
        JScrollPane scrollPane = layout(new JScrollPane(table), 500, 200);
        TableRowHeader rowHeader = table.getTableRowHeader();
        // Once in a scroll pane, the row header is its row header view and its upper-left
        // component fills the upper-left corner.
        assertSame(rowHeader, scrollPane.getRowHeader().getView());
        assertSame(rowHeader.getRowHeaderUpperLeftComponent(), scrollPane.getCorner(JScrollPane.UPPER_LEFT_CORNER));
        assertEquals(3, rowHeader.getModel().getSize());
        // Row header cells follow the table's row heights, including a per-row height set later.
        assertEquals(table.getRowHeight(1), rowHeader.getCellBounds(1, 1).height);
        table.setRowHeight(0, 40);
        assertEquals(40, rowHeader.getCellBounds(0, 0).height);
        // Row 1 starts where the table's row 1 starts, below the 40 pixel row 0.
        assertEquals(table.getCellRect(1, 0, true).y, rowHeader.getCellBounds(1, 1).y);

        Rectangle row = rowHeader.getCellBounds(1, 1);
        // A click near the right edge of the row hits its check box and ticks it.
        click(rowHeader, row.x + row.width - 3, row.y + 3);
        assertEquals(Boolean.TRUE, rowHeader.getModel().getElementAt(1));
        // a click on the title only selects the row
        click(rowHeader, row.x + 2, row.y + 3);
        assertEquals(Boolean.TRUE, rowHeader.getModel().getElementAt(1));
        // A click on the title selects row 1 without changing its tick.
        assertEquals(1, table.getSelectedRow());
        RowHeaderRenderer renderer = (RowHeaderRenderer) rowHeader.getCellRenderer();
        renderer.getListCellRendererComponent(rowHeader, Boolean.TRUE, 1, true, false);
        // Row titles count from 1, so row 1 shows 2, and a row rendered as selected gets
        // selectedIcon.
        assertEquals("2", renderer.label.getText());
        assertSame(renderer.selectedIcon, renderer.label.getIcon());

        // checks follow their rows through sorting and inserts
        table.setAutoCreateRowSorter(true);
        // Two toggles sort column 0 descending, 3, 2, 1, so the value 2 stays at view row 1.
        table.getRowSorter().toggleSortOrder(0);
        table.getRowSorter().toggleSortOrder(0);
        assertEquals("2", table.getValueAt(1, 0));
        ((DefaultTableModel) table.getModel()).insertRow(0, new Object[] {"0", "", "", 0});
        // Inserting at model row 0 adds a row header entry, and the checked record, now model row
        // 2, is still ticked at its view index.
        assertEquals(4, rowHeader.getModel().getSize());
        assertEquals(Boolean.TRUE, rowHeader.getModel().getElementAt(table.convertRowIndexToView(2)));

        table.setShowCheckedColumn(false);
        // With the check column off, a click on the box's place ticks nothing, the box is hidden,
        // and only the earlier tick remains.
        click(rowHeader, row.x + row.width - 3, row.y + 3);
        renderer.getListCellRendererComponent(rowHeader, Boolean.TRUE, 1, false, false);
        assertFalse(renderer.checkBox.isVisible());
        assertEquals(1, count(rowHeader));
        close(scrollPane);
    }

    /**
     * Counts the entries equal to Boolean.TRUE.
     */
    static int count(TableRowHeader rowHeader) {
        int checked = 0;
        for (int i = 0; i < rowHeader.getModel().getSize(); i++) {
            checked += Boolean.TRUE.equals(rowHeader.getModel().getElementAt(i)) ? 1 : 0;
        }
        return checked;
    }

    @Test
    void totalsLineIsPaintedBelowTheRows() {
        JGroupableTable table = table();
        JScrollPane scrollPane = layout(new JScrollPane(table), 500, 200);
        // The table height before the totals line, which is also where that line starts.
        int rowsHeight = table.getPreferredSize().height;
        table.setTotalLineModel(column -> column == 3 ? "15" : null);
        List<Object> heights = new ArrayList<Object>();
        table.addPropertyChangeListener("totalLineHeight", e -> heights.add(e.getNewValue()));
        table.setTotalLineHeight(30);
        // totalLineHeight fires once, with new value 30.
        assertEquals(List.of(30), heights);
        assertEquals(rowsHeight + 30, table.getPreferredSize().height);
        assertEquals(rowsHeight, table.getTotalLineLocation().y);
        TableRowHeader rowHeader = table.getTableRowHeader();
        // The totals line adds a fourth row header entry, 30 pixels high.
        assertEquals(4, rowHeader.getModel().getSize());
        scrollPane.validate();
        assertEquals(30, rowHeader.getCellBounds(3, 3).height);

        table.setForeground(Color.RED);
        // Resized to include the totals line before painting.
        table.setSize(table.getWidth(), table.getPreferredSize().height);
        Rectangle cell = table.getCellRect(0, 3, false);
        BufferedImage image = paint(table);
        // The red total appears only inside the quantity column's part of the totals line, and
        // nothing red is painted to its left.
        assertTrue(hasColor(image, new Rectangle(cell.x, rowsHeight, cell.width, 30), Color.RED));
        assertFalse(hasColor(image, new Rectangle(0, rowsHeight, cell.x, 30), Color.RED));
        close(scrollPane);
    }

    @Test
    void fitColumnWidthTakesTheLongestTextAndNotifies() {
        JGroupableTable table = table();
        JScrollPane scrollPane = layout(new JScrollPane(table), 500, 200);
        List<ColumnResizeEvent> events = new ArrayList<ColumnResizeEvent>();
        table.addColumnResizeListener(events::add);
        table.getTableHeader().fitColumnWidth(2);
        int expected = table.getTableHeader().getFontMetrics(table.getTableHeader().getFont())
                .stringWidth("bbbbbbbbbbbbbbbbbbbb") + 10;
        assertEquals(expected, table.getColumnModel().getColumn(2).getPreferredWidth());
        // The resize is reported once, with the fitted column.
        assertEquals(1, events.size());
        assertSame(table.getColumnModel().getColumn(2), events.get(0).getColumn());
        assertNotEquals(0, expected);
        close(scrollPane);
    }
}
