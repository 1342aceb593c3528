/*
 * Keeps one column, chosen by identifier, and every column left of it pinned at the visible left
 * edge while the table scrolls horizontally. Once the viewport is scrolled by at least one pixel,
 * getCellRect moves those columns right by the scroll offset. It gives width 0 to later columns
 * lying fully behind them. columnAtPoint and Tab navigation follow this layout, and
 * JFixedTableHeader mirrors it for the header. The fixed column is set through header popup
 * actions or setFixedColumnId, and saveState and restoreState carry it in the state map.
 */
package com.torderio.smartclient.component.table.fixedtable;

import com.torderio.smartclient.component.table.JGroupableTable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * JFixedTable implement fix one column on view.
 * 
 * 
 */
public class JFixedTable extends JGroupableTable {

    private static final String uiClassID = "FixedTableUI";

    /**
     * An identifier rather than an index, so the same column stays fixed when columns move; null
     * means no fixed column.
     */
    private Object fixedColumnId = null;

    private Action removeFixedColumnAction;
    private Action toggleFixedColumnAction;
    /**
     * The header point captured while the popup is prepared; the set action reads its column from
     * here.
     */
    private Point popupLocation = null;

    private Color brokenLineColor = Color.BLUE;

    public Object getFixedColumnId() {
        return this.fixedColumnId;
    }

    /**
     * Returns the brokenLineColor.
     * 
     * @return brokenLineColor.
     */
    public Color getBrokenLineColor() {
        return brokenLineColor;
    }

    /**
     * Sets the brokenLineColor.
     * 
     * @param brokenLineColor brokenLineColor.
     */
    public void setBrokenLineColor(Color brokenLineColor) {
        this.brokenLineColor = brokenLineColor;
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    private void initActions() {
        // Clears the fixed column, repaints table and header, and stores preferences through the
        // superclass.
        removeFixedColumnAction = new AbstractAction("取消固定列") {
            public void actionPerformed(ActionEvent e) {
                setFixedColumnId(null);
                resizeAndRepaint();
                tableHeader.resizeAndRepaint();
                savePreferences();
            }
        };

        toggleFixedColumnAction = new AbstractAction("设为固定列") {
            public void actionPerformed(ActionEvent e) {
                // This action is enabled only when popupLocation lay on a header column, so column
                // is a valid index here.
                int column = tableHeader.columnAtPoint(popupLocation);
                setFixedColumnId(tableHeader.getColumnModel().getColumn(column).getIdentifier());
                resizeAndRepaint();
                tableHeader.resizeAndRepaint();
                savePreferences();
            }
        };
    }

    public JFixedTable() {
        super();
        initActions();
    }

    /**
     * reset UI.
     */
    @Override
    public void updateUI() {
        // The check runs on every call because a look-and-feel change replaces the defaults table;
        // without the entry, super.updateUI finds no delegate for FixedTableUI.
        if (UIManager.get(uiClassID) == null) {
            UIManager.getLookAndFeelDefaults().put(uiClassID, "com.torderio.smartclient.plaf.basic.BasicFixedTableUI");
        }

        super.updateUI();
    }

    /**
     * horizontal scrolling moves by the average column width.
     */
    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {

        if (orientation == SwingConstants.VERTICAL) {
            return super.getScrollableUnitIncrement(visibleRect, orientation, direction);
        } else {
            // Horizontal steps use the average column width; for example, 600px over 6 columns
            // scrolls 100px.
            return getColumnModel().getTotalColumnWidth() / getColumnCount();
        }
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        if (orientation == SwingConstants.VERTICAL) {
            return super.getScrollableBlockIncrement(visibleRect, orientation, direction);
        } else {
            // Block steps use the same average, so paging sideways moves by one average column.
            return getColumnModel().getTotalColumnWidth() / getColumnCount();
        }
    }

    /**
     * test fixed column is in painting.
     * 
     * @return true if the fixed column has to be painted at the left of the scrolled view.
     */
    public boolean isFixedColumnInPainting() {
        if (this.getFixedColumnIndex() == -1) {
            return false;
        }
        if (!(this.getParent() instanceof JViewport)) {
            return false;
        }
        Point viewPosition = ((JViewport)this.getParent()).getViewPosition();
        // A view x below 1 means no sideways scroll, so the plain layout already shows the fixed
        // column in place.
        if (viewPosition.x < 1) {
            return false;
        }
        if (isPaintingForPrint()) {
            return false;
        }

        return true;
    }

    /**
     * fast column index at point get the column for select and move position.
     * 
     * @param point
     * @return column index.
     */
    @Override
    public int columnAtPoint(Point point) {
        if (!isFixedColumnInPainting()) {
            return super.columnAtPoint(point);
        }

        // While the client property WheelMoved is TRUE, the unshifted lookup is used.
        if (Boolean.TRUE.equals(this.getClientProperty("WheelMoved"))) {
            return super.columnAtPoint(point);
        }

        int fixedColumnIndex = getFixedColumnIndex();
        Rectangle viewRect = ((JViewport)this.getParent()).getViewRect();

        // This getCellRect is the shifted one, so width += x gives viewRect.x plus the column's
        // unscrolled right edge. Moving the rect to 0,0 makes the hit area run from 0 to the right
        // edge of the pinned block.
        Rectangle fixedColumnRect = this.getCellRect(-1, fixedColumnIndex, false);
        fixedColumnRect.width += fixedColumnRect.x;
        fixedColumnRect.height = this.getHeight();
        fixedColumnRect.setLocation(0, 0);

        if (fixedColumnRect.contains(point)) {
            // Pinned columns are found by summing widths from the view's left edge. Example: 50px
            // columns, fixed column 1, view x 120: a point at 190 passes 170 and stops at 220,
            // giving column 1; a point at 230 is outside and takes the plain lookup.
            int x = viewRect.x;

            for (int i = 0; i <= fixedColumnIndex; i++) {
                x += columnModel.getColumn(i).getWidth();
                if (x > point.x) {
                    return i;
                }
            }

            return -1;
        } else {
            return super.columnAtPoint(point);
        }
    }

    public int getFixedColumnIndex() {
        if (fixedColumnId == null) {
            return -1;
        }
        try {
            // Any exception from the lookup, such as for an identifier no longer in the model,
            // yields -1, which turns the pinned layout off.
            return this.columnModel.getColumnIndex(fixedColumnId);
        } catch (Exception ex) {
            return -1;
        }
    }

    @Override
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
        if (!isFixedColumnInPainting()) {
            return super.getCellRect(row, column, includeSpacing);
        }
        Rectangle viewRect = ((JViewport)this.getParent()).getViewRect();
        int fixedColumnIndex = getFixedColumnIndex();

        Rectangle rect = super.getCellRect(row, column, includeSpacing);
        Rectangle fixedRect = super.getCellRect(-1, fixedColumnIndex, includeSpacing);
        // The width becomes the unscrolled right edge of the fixed column, so the block starts at
        // the view's left edge and covers every pinned column.
        fixedRect.width = fixedRect.x + fixedRect.width;
        fixedRect.x = viewRect.x;
        fixedRect.height = viewRect.height;

        // Columns up to the fixed one move right by the scroll offset, so they stay at the view's
        // left. A later column ending at or left of the block's right edge is fully hidden and gets
        // width 0; a partly hidden one keeps its width. Example: 50px columns, fixed column 1,
        // view x 120: the block spans 120..220, columns 2 and 3 get width 0, and column 4
        // (200..250) stays.
        if (column <= fixedColumnIndex) {
            rect.x += viewRect.x;
        } else if (fixedRect.x + fixedRect.width >= rect.x + rect.width) {
            rect.width = 0;
        }

        return rect;
    }

    /**
     * Passing null unfixes. Both table and header are repainted because both layouts depend on
     * this identifier.
     */
    public void setFixedColumnId(Object fixedColumnId) {
        this.fixedColumnId = fixedColumnId;
        resizeAndRepaint();
        tableHeader.resizeAndRepaint();
    }

    /**
     * install viewport.
     */
    @Override
    protected void configureEnclosingScrollPane() {
        super.configureEnclosingScrollPane();

        Container p = getParent();
        if (p instanceof JViewport) {
            JViewport viewport = (JViewport)p;
            // Simple scroll mode repaints the whole view on each scroll instead of copying pixels,
            // as the pinned columns move with every offset.
            viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

            viewport.setOpaque(true);

            if (viewport.getParent() instanceof JScrollPane) {
                // An opaque label in the upper right corner takes the table background, as does
                // the viewport below.
                JLabel corner = new JLabel();
                ((JScrollPane)viewport.getParent()).setCorner(JScrollPane.UPPER_RIGHT_CORNER, corner);
                corner.setOpaque(true);
                corner.setBackground(this.getBackground());
            }

            p.setBackground(this.getBackground());
        }

    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        // Supplies a header that follows the same pinned layout as the cells.
        return new JFixedTableHeader(this.columnModel);
    }

    @Override
    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);

        // After the normal Tab move, a selection that lands on a zero-width cell behind the pinned
        // block keeps moving until it reaches a cell with width. It moves left when the modifiers
        // are exactly Shift, otherwise right.
        if (e.getKeyCode() == KeyEvent.VK_TAB) {
            if (isFixedColumnInPainting()) {
                int rowIndex = getSelectedRow();
                int columnIndex = getSelectedColumn();
                // skip cells hidden behind the fixed column
                while (getCellRect(rowIndex, columnIndex, true).width == 0) {
                    int offset = e.getModifiers() == KeyEvent.SHIFT_MASK ? -1 : +1;
                    int newColumnIndex = columnIndex + offset;
                    changeSelection(rowIndex, newColumnIndex, false, false);
                    rowIndex = getSelectedRow();
                    columnIndex = getSelectedColumn();
                }
            }
        }
    }

    @Override
    protected void updatePopupMenuComponentEnable() {
        super.updatePopupMenuComponentEnable();

        // The visibility checkbox of the fixed column is disabled, so that column cannot be
        // hidden.
        for (JCheckBox checkBox : checkBoxColumnMap.keySet()) {
            TableColumn column = checkBoxColumnMap.get(checkBox);
            if (column.getIdentifier().equals(this.getFixedColumnId())) {
                checkBox.setEnabled(false);
                checkBox.setToolTipText("该列是固定列，不能隐藏");
            }
        }
        removeFixedColumnAction.setEnabled(this.getFixedColumnId() != null);

        // The set action is enabled only when the mouse is over a header column; the point is kept
        // for that action and cleared otherwise.
        Point position = tableHeader.getMousePosition();
        toggleFixedColumnAction.setEnabled(position != null && tableHeader.columnAtPoint(position) > -1);
        popupLocation = toggleFixedColumnAction.isEnabled() ? position : null;
    }

    @Override
    protected void updatePopupMenu() {
        super.updatePopupMenu();
        // Each item is inserted at index 0, so they end up reversed: the set action first, then
        // remove, then a separator above the superclass items.
        popupMenu.insert(new JPopupMenu.Separator(), 0);
        popupMenu.insert(removeFixedColumnAction, 0);
        popupMenu.insert(toggleFixedColumnAction, 0);
    }

    @Override
    protected void saveState(Map<Object, Object> map) {
        super.saveState(map);

        Object fixedColumnId = getFixedColumnId();
        // Only a non-null identifier is stored, under FIXED_COLUMN_ID_KEY.
        if (fixedColumnId != null) {
            map.put("FIXED_COLUMN_ID_KEY", fixedColumnId);
        }
    }

    @Override
    protected void restoreState(Map map) {
        super.restoreState(map);

        Object fixedColumnId = map.get("FIXED_COLUMN_ID_KEY");
        // A missing key leaves the current fixed column as it is rather than clearing it.
        if (fixedColumnId != null) {
            setFixedColumnId(fixedColumnId);
        }

    }

}
