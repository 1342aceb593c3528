/*
 * One label is reused for every header cell, so each call resets its colours, font, icon, text and
 * border from the table and nothing from the previous cell carries over. A sort arrow is added
 * only to the column the row sorter sorts by first. isOpaque is forced true so the renderer always
 * fills its cell.
 */
package com.torderio.smartclient.component.table;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * 表头默认渲染器：居中的表头文字，按该列排序时显示排序图标
 */
public class DefaultHeaderRenderer extends DefaultTableCellRenderer {

    public DefaultHeaderRenderer() {
        super();
        setHorizontalAlignment(JLabel.CENTER);
        // The text sits to the left of the sort icon.
        setHorizontalTextPosition(JLabel.LEFT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Icon sortIcon = null;
        if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
            RowSorter<?> sorter = table.getRowSorter();
            // Sort keys hold model indices, so the view column is converted before comparing; only
            // the first key earns an icon, and column -1, as passed for group headers, never does.
            List<? extends RowSorter.SortKey> keys = sorter == null ? null : sorter.getSortKeys();
            if (column > -1 && keys != null && !keys.isEmpty()
                    && keys.get(0).getColumn() == table.convertColumnIndexToModel(column)) {
                SortOrder order = keys.get(0).getSortOrder();
                if (order == SortOrder.ASCENDING) {
                    sortIcon = UIManager.getIcon("Table.ascendingSortIcon");
                } else if (order == SortOrder.DESCENDING) {
                    // UNSORTED leaves the icon null.
                    sortIcon = UIManager.getIcon("Table.descendingSortIcon");
                }
            }
        }
        // Setting null here clears an arrow left from the previous cell.
        setIcon(sortIcon);
        setText(value == null ? "" : value.toString());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }

    /**
     * A header cell always paints its background, so pinned header cells cover what scrolls under
     * them.
     */
    @Override
    public boolean isOpaque() {
        return true;
    }

}
