/*
 * paint draws every column except the dragged one through its header renderer at
 * header.getHeaderRect, then each group's renderer at every rectangle the group reports, then the
 * dragged column. firstColumnIndex orders the groups, and the renderer pane is emptied after each
 * paint. getPreferredSize doubles the basic height when any group exists, for example 20 to 40
 * pixels.
 */
package com.torderio.smartclient.component.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Paints each column header at its header rectangle and each column group over its member
 * columns. A header with groups is twice as high: groups take the upper half above their members.
 */
public class GroupableTableHeaderUI extends BasicTableHeaderUI {

    /**
     * A new delegate per header, since paint works on the installed header field.
     */
    public static ComponentUI createUI(JComponent h) {
        return new GroupableTableHeaderUI();
    }

    /**
     * Columns, then groups by the place of their first column, are painted from the last to the
     * first, so pinned columns at the left end on top. A dragged column is painted last, at its
     * dragged place.
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        Graphics2D g2d = (Graphics2D) g;
        TableColumnModel columnModel = header.getColumnModel();
        int draggedIndex = -1;
        for (int i = columnModel.getColumnCount() - 1; i >= 0; i--) {
            if (columnModel.getColumn(i) == header.getDraggedColumn()) {
                // The dragged column is only remembered here, so it is not painted twice.
                draggedIndex = i;
            } else {
                paintCell(g2d, header.getHeaderRect(i), i);
            }
        }
        ColumnGroup[] groups = ((JGroupableTableHeader) header).getColumnGroups();
        // Sorted by first column, reversed, so the leftmost group is painted last; a group with no
        // shown column sorts as the column count and is painted first.
        Arrays.sort(groups, Comparator.comparingInt(this::firstColumnIndex).reversed());
        for (ColumnGroup group : groups) {
            paintColumnGroup(g2d, group);
        }
        if (draggedIndex > -1) {
            Rectangle rect = header.getHeaderRect(draggedIndex);
            // The dragged column's home rectangle is filled with the parent's background, leaving
            // a gap where it was.
            g2d.setColor(header.getParent().getBackground());
            g2d.fill(rect);
            // Shifted by the drag distance, which is negative for a drag to the left.
            rect.x += header.getDraggedDistance();
            paintCell(g2d, rect, draggedIndex);
        }
        // Renderers painted this pass are taken out of the renderer pane.
        rendererPane.removeAll();
    }

    private int firstColumnIndex(ColumnGroup group) {
        TableColumnModel columnModel = header.getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            if (group.isInclude(columnModel.getColumn(i))) {
                return i;
            }
        }
        // No shown member: one past the last column.
        return columnModel.getColumnCount();
    }

    protected void paintColumnGroup(Graphics2D g2d, ColumnGroup cg) {
        // Row and column -1 mark a group header, so DefaultHeaderRenderer draws no sort icon for
        // it.
        Component comp = cg.getHeaderRenderer().getTableCellRendererComponent(header.getTable(),
                cg.getHeaderValue(), false, false, -1, -1);
        for (Rectangle rect : cg.getHeadRects().keySet()) {
            rendererPane.paintComponent(g2d, comp, header, rect.x, rect.y, rect.width, rect.height, true);
        }
    }

    protected void paintCell(Graphics2D g2d, Rectangle cellRect, int columnIndex) {
        TableColumn column = header.getColumnModel().getColumn(columnIndex);
        // A column without its own header renderer uses the header's default renderer.
        TableCellRenderer renderer = column.getHeaderRenderer();
        if (renderer == null) {
            renderer = header.getDefaultRenderer();
        }
        // The view index is passed so the renderer can look up the column's sort state.
        Component comp = renderer.getTableCellRendererComponent(header.getTable(),
                column.getHeaderValue(), false, false, -1, columnIndex);
        rendererPane.paintComponent(g2d, comp, header, cellRect.x, cellRect.y, cellRect.width,
                cellRect.height, true);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension size = super.getPreferredSize(c);
        if (((JGroupableTableHeader) header).getColumnGroupCount() > 0) {
            size.height *= 2;
        }
        return size;
    }

}
