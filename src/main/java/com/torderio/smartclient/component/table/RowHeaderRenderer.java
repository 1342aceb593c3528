/*
 * Renders one entry of a table's row header list: a label with the row title from the
 * RowHeaderModel, a pointer icon on the selected entry, and a check box on the right whose state
 * is the list value. Each entry is sized to the height of the matching table row, and entries past
 * the last row use the table's total line height. Colours, font and border are taken from the
 * table header so the row header matches it.
 */
package com.torderio.smartclient.component.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.table.JTableHeader;

public class RowHeaderRenderer extends JPanel implements ListCellRenderer {
    protected JLabel createLabel() {
        // A fixed BasicLabelUI keeps the label's look independent of the installed look and feel.
        return new JLabel() {
            public void updateUI() {
                setUI(new BasicLabelUI());
            }
        };
    }

    protected JLabel label;
    protected JCheckBox checkBox = new JCheckBox();
    protected JGroupableTable table;
    protected Icon selectedIcon = new ImageIcon(RowHeaderRenderer.class.getResource("cursor.gif"));
    // 未选中行使用的空白占位图标
    protected transient Icon nullIcon = new Icon() {
        public int getIconHeight() {
            return 9;
        }

        public int getIconWidth() {
            return 5;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
        }

    };

    public RowHeaderRenderer(JGroupableTable table) {
        label = createLabel();
        this.table = table;
        JTableHeader header = table.getTableHeader();

        label.setHorizontalAlignment(JLabel.RIGHT);

        label.setHorizontalTextPosition(JLabel.LEFT);
        // These are taken once here from the header. The background is refreshed on each render
        // call; the foreground and font are not.
        label.setForeground(header.getForeground());
        label.setBackground(header.getBackground());
        label.setFont(header.getFont());

        setLayout(new BorderLayout());
        add(label, BorderLayout.CENTER);
        add(checkBox, BorderLayout.EAST);
        label.setOpaque(true);
        checkBox.setOpaque(true);
        setOpaque(true);
    }

    /**
     * Returns the size set by the last render call, because setPreferredSize fixes it.
     */
    public Dimension getPreferredSize() {
        return super.getPreferredSize();
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        // Preferred width is fixed at 12 px, whatever the title or check box would need.
        int tableRowHeaderWidth = 12;
        TableRowHeader tableRowHeader = table.getTableRowHeader();
        RowHeaderModel rowHeaderModel = tableRowHeader.getRowHeaderModel();
        label.setText(rowHeaderModel.getRowTitle(index));
        Dimension size = new Dimension();
        size.width = tableRowHeaderWidth;

        // With 10 table rows, indexes 0 to 9 use getRowHeight, and index 10 onward uses
        // getTotalLineHeight.
        if (index > table.getRowCount() - 1) {
            size.height = table.getTotalLineHeight();

        } else {
            size.height = table.getRowHeight(index);

        }

        setPreferredSize(size);

        if (isSelected) {
            label.setIcon(selectedIcon);

        } else {
            label.setIcon(nullIcon);
        }

        checkBox.setBorder(null);
        // The list value must be a Boolean; a null value fails on unboxing with a
        // NullPointerException.
        checkBox.setSelected((Boolean) value);
        checkBox.setVisible(table.getTableRowHeader().isShowCheckedColumn());
        checkBox.setBackground(rowHeaderModel.getCheckBoxBackground(index));
        // Enabling needs three things: the model allows checking this row, the index is a real
        // table row, and the row header has checking enabled. Entries past the last row are never
        // enabled.
        checkBox.setEnabled(rowHeaderModel.isCheckable(index) && index < table.getRowCount()
                && table.getTableRowHeader().isCheckEnabled());

        Color background = table.getTableHeader().getBackground();
        label.setBackground(background);
        setBackground(background);

        // Read from UIManager on each call, so a look-and-feel change is picked up on the next
        // render.
        label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));

        return this;
    }
}
