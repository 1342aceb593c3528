/*
 * Table UI for JFixedTable. When the table reports a pinned column in painting, the clip is split
 * in two: from the pinned block's right edge to the table's end, then from the view's left edge up
 * to that edge. The whole table is painted into each part with its own clipped graphics, and the
 * pinned part goes second so it covers what scrolled beneath it. A line in the broken-line colour
 * marks the boundary. With no pinned column, painting is left unchanged.
 */
package com.torderio.smartclient.plaf.basic;

import com.torderio.smartclient.component.table.fixedtable.JFixedTable;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.plaf.ComponentUI;

/**
 * While the table is scrolled right with a pinned column, columns 0 to the pinned one are painted
 * at the view's left over the scrolled ones, with a broken line at the pinned block's right edge.
 */
public class BasicFixedTableUI extends BasicGroupableTableUI {

    public static ComponentUI createUI(JComponent c) {
        return new BasicFixedTableUI();
    }

    public void paint(Graphics g, JComponent c) {
        JFixedTable fixedTable = (JFixedTable) table;
        if (!fixedTable.isFixedColumnInPainting()) {
            super.paint(g, c);
            return;
        }
        Rectangle clip = g.getClipBounds();
        Rectangle viewRect = ((JViewport) table.getParent()).getViewRect();
        // getCellRect already places the pinned columns at the view's left.
        Rectangle fixedRect = table.getCellRect(-1, fixedTable.getFixedColumnIndex(), true);
        // For example, with the pinned column's cell at x=380 and 70 wide, the edge is 450.
        int edge = fixedRect.x + fixedRect.width;
        // The scrolled columns and the pinned block are painted apart, each with its own clip, so
        // that the grid and cells of one never land in the other.
        paintPart(g, c, clip.intersection(new Rectangle(edge, clip.y, table.getWidth() - edge, clip.height)));
        // For example, with the view at x=300 and the edge at 450, the pinned part is 150 wide.
        paintPart(g, c, clip.intersection(new Rectangle(viewRect.x, clip.y, edge - viewRect.x, clip.height)));
        g.setColor(fixedTable.getBrokenLineColor());
        // Drawn at edge - 1 so the line lies inside the pinned part.
        g.drawLine(edge - 1, clip.y, edge - 1, clip.y + clip.height);
    }

    private void paintPart(Graphics g, JComponent c, Rectangle part) {
        // Skipped when the clip falls wholly within the other part.
        if (part.isEmpty()) {
            return;
        }
        // Clipping a copy leaves the caller's clip untouched, and the finally block always
        // disposes of the copy.
        Graphics partGraphics = g.create();
        try {
            partGraphics.clipRect(part.x, part.y, part.width, part.height);
            super.paint(partGraphics, c);
        } finally {
            partGraphics.dispose();
        }
    }

}
