/*
 * Paints a JLayerTableHeader in two passes: first each column's header value through the header's
 * default renderer at its header rectangle, then each group box over them. Each box is filled
 * before its label is drawn, hiding the column labels beneath. When no header component is
 * visible, a top line in the table's grid colour is added, since CellBorder leaves top edges
 * outside each cell. installDefaults gives the header a white background and a centred renderer
 * with a black CellBorder.
 */
package com.torderio.smartclient.component.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class LayerTableHeaderUI extends GroupableTableHeaderUI {
    private JLayerTableHeader getHeader() {
        return (JLayerTableHeader) header;
    }

    public void paint(Graphics g, JComponent c) {
        JLayerTableHeader tableHeader = getHeader();
        // Columns first, then groups, so group boxes overlay the column labels in the layers they
        // occupy.
        paintColumns(g, tableHeader);
        paintGroup(g, tableHeader);

        HeaderComponent headerComponent = getHeader().getHeaderComponent();
        if (headerComponent == null || !headerComponent.isVisible()) {
            g.setColor(header.getTable().getGridColor());
            // Drawn last at y = 0, on top of whatever the two passes left along the top edge.
            g.drawLine(0, 0, c.getWidth(), 0);
        }
    }

    private void paintColumns(Graphics g, JLayerTableHeader tableHeader) {
        TableColumnModel columnModel = tableHeader.getColumnModel();

        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            Object headerValue = columnModel.getColumn(i).getHeaderValue();

            JGroupableTable table = tableHeader.getTable();

            // Row and column are passed as -1 and selection and focus as false, so each column
            // label renders the same way.
            Component rendererComp =
                                   header.getDefaultRenderer().getTableCellRendererComponent(table,
                                                                                             headerValue,
                                                                                             false,
                                                                                             false,
                                                                                             -1,
                                                                                             -1);

            SwingUtilities.paintComponent(g, rendererComp, tableHeader, header.getHeaderRect(i));
        }
    }

    private void paintGroup(Graphics g, JLayerTableHeader tableHeader) {

        TableCellRenderer renderer = tableHeader.getDefaultRenderer();
        for (JLayerTableHeader.Group group : tableHeader.getGroups()) {
            // Groups are painted in list order, so a later group overlapping an earlier one covers
            // it.
            Rectangle groupRect = tableHeader.getGroupRect(group);
            // A group whose start column is not shown has no place in the header.
            if (groupRect == null) {
                continue;
            }

            JGroupableTable table = tableHeader.getTable();

            String text = group.getText();

            Component rendererComp =
                                   renderer.getTableCellRendererComponent(table, text, false,
                                                                          false, -1, -1);
            

            Graphics2D g2d = (Graphics2D) g;
            // Filled with the colour the graphics currently holds, covering the column labels
            // already painted in that area.
            g2d.fill(groupRect);

            SwingUtilities.paintComponent(g, rendererComp, tableHeader, groupRect);
        }
    }

    /**
     * Static factory in the form UIManager looks up when creating component UIs.
     */
    public static ComponentUI createUI(JComponent h) {
        return new LayerTableHeaderUI();
    }

    protected void installDefaults() {
        super.installDefaults();

        header.setBackground(Color.WHITE);

        // installDefaults runs on each UI install, so any default renderer set on the header
        // before then is replaced.
        installDefaultRenderer();
    }

    protected void installDefaultRenderer() {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
            private Border border = new JLayerTableHeader.CellBorder(Color.BLACK);

            public Component getTableCellRendererComponent(JTable table, Object value,
                                                           boolean isSelected, boolean hasFocus,
                                                           int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                                                    column);

                setHorizontalAlignment(JLabel.CENTER);
                setBorder(border);

                return this;
            }
        };

        header.setDefaultRenderer(renderer);
    }

}
