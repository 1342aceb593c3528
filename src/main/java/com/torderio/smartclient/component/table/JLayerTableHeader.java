/*
 * A table header whose height is split into layerCount equal layers, three unless changed. On
 * these layers, Group objects place labelled boxes that span a run of columns and one or more
 * layers. getPreferredSize multiplies the single-row height by the layer count while keeping an
 * optional header component on top, and getGroupRect derives a group's pixel bounds from that same
 * height. LayerTableHeaderUI, installed by updateUI, paints the boxes from these rectangles.
 * Column dragging is switched off by reporting no dragged column.
 */
package com.torderio.smartclient.component.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JLayerTableHeader extends JGroupableTableHeader {

    /**
     * Zero insets keep renderer content at full size. drawRect at (x - 1, y - 1) puts the left and
     * top edges outside the component, so each cell visibly draws only its right and bottom edges
     * and neighbouring cells share one line.
     */
    public static final class CellBorder extends AbstractBorder {
        private Color color;

        public CellBorder(Color color) {
            this.color = color;
        }

        @Override
        public Insets getBorderInsets(Component c) {
            return new Insets(0, 0, 0, 0);
        }

        @Override
        public boolean isBorderOpaque() {
            return true;
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            g.setColor(color);
            g.drawRect(x - 1, y - 1, width, height);
        }
    }

    /**
     * layerIndex is the zero-based top layer and layerHeight the number of layers covered. Columns
     * are held as TableColumn objects, so a group follows its columns when they are moved.
     */
    public static class Group {

        private String text;

        private int layerIndex = -1;

        private int layerHeight = 1;

        private TableColumn fromColumn;

        private TableColumn toColumn;

        public Group(String text, int layerIndex, int layerHeight, TableColumn fromColumn,
                     TableColumn toColumn) {

            this.text = text;
            this.layerIndex = layerIndex;
            this.layerHeight = layerHeight;
            this.fromColumn = fromColumn;
            this.toColumn = toColumn;
        }

        public Group(String text, int layerIndex, int layerHeight, TableColumn column) {
            this.text = text;
            this.layerIndex = layerIndex;
            this.layerHeight = layerHeight;
            this.fromColumn = column;
            this.toColumn = column;
        }

        public int getLayerIndex() {
            return layerIndex;
        }

        public TableColumn getFromColumn() {
            return fromColumn;
        }

        public TableColumn getToColumn() {
            return toColumn;
        }

        public int getLayerHeight() {
            return layerHeight;
        }

        public String getText() {
            return text;
        }
    }

    private int layerCount = 3;

    private List<Group> groups = new ArrayList<Group>();

    /**
     * Only stores the value; callers need to revalidate and repaint the header for the new height
     * to take effect.
     */
    public void setLayerCount(int layerCount) {
        this.layerCount = layerCount;
    }

    public int getLayerCount() {
        return layerCount;
    }

    public void addGroup(Group group) {
        groups.add(group);
        revalidate();
        repaint();
    }

    /**
     * Returns a copy, so callers may add or remove groups while iterating over the result.
     */
    public Group[] getGroups() {
        return groups.toArray(new Group[groups.size()]);
    }

    public void removeAllGroups() {
        groups.clear();
        revalidate();
        repaint();
    }

    @Deprecated
    public void addColumnGroup(ColumnGroup g) {
        super.addColumnGroup(g);
    }

    @Deprecated
    public void removeColumnGroup(ColumnGroup g) {
        super.removeColumnGroup(g);
    }

    @Deprecated
    public void clearColumnGroups() {
        super.clearColumnGroups();
    }

    public void removeGroup(Group group) {
        groups.remove(group);
        revalidate();
        repaint();
    }

    public JLayerTableHeader(TableColumnModel cm) {
        super(cm);
    }

    @Override
    public Dimension getPreferredSize() {

        // Suppose super reports 60 px with a visible 20 px header component; three layers then
        // give (60 - 20) * 3 + 20 = 140 px. Without a visible component, a 20 px height gives 60
        // px.
        JComponent headerComponent = getHeaderComponent();

        Dimension preferredSize = super.getPreferredSize();

        if (headerComponent != null && headerComponent.isVisible()) {
            preferredSize.height =
                                   (preferredSize.height - headerComponent.getPreferredSize().height)
                                           * layerCount;
            preferredSize.height += headerComponent.getPreferredSize().height;
        } else {
            preferredSize.height *= layerCount;
        }

        return preferredSize;
    }

    public void updateUI() {
        // Installing the UI here, not through the look and feel, keeps the layered painting after
        // each look-and-feel change.
        setUI(new LayerTableHeaderUI());
    }

    /**
     * Columns are matched by identity. Returns null if the start column is not in the model or
     * comes after the end column.
     */
    public Rectangle getGroupRect(Group group) {
        JComponent headerComponent = getHeaderComponent();

        int columnCount = columnModel.getColumnCount();

        Rectangle rect = null;

        for (int i = 0; i < columnCount; i++) {
            TableColumn column = columnModel.getColumn(i);

            // The rectangle's x and width come from the column header rectangles. If the end
            // column is not in the model, the group keeps only the start column's width.
            if (column == group.getFromColumn()) {
                rect = super.getHeaderRect(i);
            }

            if (column == group.getToColumn()) {
                Rectangle newRect = super.getHeaderRect(i);
                if (rect != null) {
                    SwingUtilities.computeUnion(newRect.x, newRect.y, newRect.width, newRect.height, rect);
                }
                break;
            }
        }

        // h is the height of one layer. With a preferred height of 140, a 20 px header component
        // and three layers, h is 40. A group on layer 1 with height 2 then gets y = 60 and height
        // 80.
        int h =
                headerComponent != null && headerComponent.isVisible() ? (getPreferredSize().height - headerComponent
                        .getPreferredSize().height)
                        / getLayerCount()
                        : getPreferredSize().height / getLayerCount();

        if (rect != null) {
            rect.y = group.getLayerIndex() * h;
            if (headerComponent != null && headerComponent.isVisible()) {
                rect.y += headerComponent.getPreferredSize().height;
            }

            rect.height = group.getLayerHeight() * h;
        }

        return rect;
    }

    @Override
    public TableColumn getDraggedColumn() {
        // Together with the setter below, which ignores its argument, no column is ever reported
        // as being dragged.
        return null;
    }

    @Override
    public void setDraggedColumn(TableColumn aColumn) {

    }
}
