/*
 * Table header for JFixedTable that lays out and hit-tests header cells with the same
 * pinned-column shift the table applies to its cells, and uses FixedTableHeaderUI to paint them.
 * Its rectangles and column lookup are the plain ones unless the table reports the pinned layout
 * as active.
 */
package com.torderio.smartclient.component.table.fixedtable;

import com.torderio.smartclient.component.table.JGroupableTableHeader;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.table.TableColumnModel;

public class JFixedTableHeader extends JGroupableTableHeader {

    private static final String uiClassID = "FixedTableHeaderUI";
    static {
        // Registers the delegate class with UIManager when the class loads, although updateUI
        // below installs FixedTableHeaderUI directly.
        UIManager.put(uiClassID, FixedTableHeaderUI.class.getName());
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    /**
     * install viewport.
     */
    @Override
    public void addNotify() {
        super.addNotify();

        if (this.getParent() instanceof JViewport) {
            ((JViewport)this.getParent()).setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

            JViewport viewport = (JViewport)this.getParent();
            viewport.setOpaque(true);

            if (viewport.getParent() instanceof JScrollPane) {
                JLabel corner = new JLabel();
                ((JScrollPane)viewport.getParent()).setCorner(JScrollPane.UPPER_RIGHT_CORNER, corner);
                corner.setOpaque(true);
                corner.setBackground(this.getBackground());

                viewport.setBackground(this.getBackground());
            }
        }
    }

    public JFixedTableHeader(TableColumnModel cm) {
        super(cm);
    }

    /**
     * fast column index at point get the column for press and move position.
     * 
     * @param point
     * @return column index.
     */
    @Override
    public int columnAtPoint(Point point) {
        if (!getTable().isFixedColumnInPainting()) {
            return super.columnAtPoint(point);
        }
        int fixedColumnIndex = getTable().getFixedColumnIndex();
        Rectangle viewRect = ((JViewport)this.getParent()).getViewRect();
        if (viewRect.x < 1) {
            return super.columnAtPoint(point);
        }

        // As in JFixedTable.columnAtPoint, the hit area runs from 0 to the right edge of the
        // pinned block. Pinned columns are found by summing widths from the view's left edge.
        Rectangle fixedColumnRect = this.getHeaderRect(fixedColumnIndex);
        fixedColumnRect.width += fixedColumnRect.x;
        fixedColumnRect.height = this.getHeight();
        fixedColumnRect.setLocation(0, 0);

        if (fixedColumnRect.contains(point)) {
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

    @Override
    public Rectangle getHeaderRect(int index) {
        // Printing uses the plain rectangles, so printed headers are never shifted.
        if (!getTable().isFixedColumnInPainting() || isPaintingForPrint()) {
            return super.getHeaderRect(index);
        }

        Rectangle viewRect = ((JViewport)this.getParent()).getViewRect();
        int fixedColumnIndex = getTable().getFixedColumnIndex();

        Rectangle rect = super.getHeaderRect(index);
        Rectangle fixedRect = super.getHeaderRect(fixedColumnIndex);
        fixedRect.width = fixedRect.x + fixedRect.width;
        fixedRect.x = viewRect.x;

        // Same shift as JFixedTable.getCellRect.
        if (index <= fixedColumnIndex) {
            rect.x += viewRect.x;
        } else if (rect.x + rect.width <= fixedRect.x + fixedRect.width) {
            rect.width = 0;
        }

        return rect;
    }

    /**
     * get the specific JFixedTable.
     */
    @Override
    public JFixedTable getTable() {
        // The cast throws ClassCastException if the header belongs to a table that is not a
        // JFixedTable.
        return (JFixedTable)super.getTable();
    }

    @Override
    public void updateUI() {
        // Sets the delegate directly instead of looking it up by uiClassID.
        setUI(new FixedTableHeaderUI());
    }
}
