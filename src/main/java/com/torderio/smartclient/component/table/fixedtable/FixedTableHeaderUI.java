/*
 * Paints grouped table headers so that, once the table is scrolled sideways, the fixed column and
 * the columns left of it stay drawn at the view's left edge. It falls back to the ordinary group
 * painting when printing or when the table reports no pinned layout. Otherwise it clips or splits
 * each group label at the right edge of the pinned block, then paints the header cells up to the
 * fixed column on top, at the shifted positions the header returns.
 */
package com.torderio.smartclient.component.table.fixedtable;

import com.torderio.smartclient.component.table.ColumnGroup;
import com.torderio.smartclient.component.table.GroupableTableHeaderUI;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

public class FixedTableHeaderUI extends GroupableTableHeaderUI {
    /**
     * Creates the UI delegate; invoked by UIManager through reflection.
     * 
     * @param c
     * @return a new FixedTableHeaderUI.
     */

    public static ComponentUI createUI(JComponent c) {
        return new FixedTableHeaderUI();
    }

    /**
     * paints the column group headers while the fixed columns are kept at the left of the view.
     * 
     * @param g2d
     * @param cg
     */
    @Override
    protected void paintColumnGroup(Graphics2D g2d, ColumnGroup cg) {
        if (header.isPaintingForPrint()) {
            super.paintColumnGroup(g2d, cg);
            return;
        }
        JFixedTable table = (JFixedTable)header.getTable();
        if (!table.isFixedColumnInPainting()) {
            super.paintColumnGroup(g2d, cg);
            return;
        }
        Rectangle viewRect = ((JViewport)table.getParent()).getViewRect();
        int fixedColumn = table.getFixedColumnIndex();
        Object fixedColumnId = table.getFixedColumnId();
        // The header's getHeaderRect has already moved this column right by viewRect.x, so the
        // width below becomes its unscrolled right edge. Example: 50px columns, fixed column 1,
        // view x 120: the shifted rect has x 170 and width 50, the width becomes 170+50-120 = 100,
        // and the block covers 120..220. Only x and width are read later.
        Rectangle fixedRect = header.getHeaderRect(fixedColumn);
        fixedRect.width = fixedRect.x + fixedRect.width - viewRect.x;
        fixedRect.x = viewRect.x;
        fixedRect.y = 0;
        fixedRect.height *= 2;

        // paint group column name
        Component comp = cg.getHeaderRenderer().getTableCellRendererComponent(header.getTable(), cg.getHeaderValue(), false, false,
                0, 0);

        // getHeadRects maps each rectangle of the group to the column identifiers it spans; the
        // rectangles are walked from last to first.
        Map<Rectangle, List<Object>> headRects = cg.getHeadRects();
        Rectangle[] rectangles = headRects.keySet().toArray(new Rectangle[headRects.size()]);

        for (int i = rectangles.length - 1; i >= 0; i--) {
            Rectangle rect = rectangles[i];
            // This branch takes only a rectangle that straddles the block's right edge; rectangles
            // wholly inside or wholly beyond it get the plain paint at the bottom.
            if (fixedRect.x + fixedRect.width > rect.x && rect.x + rect.width > fixedRect.x + fixedRect.width) {
                // When the group spans the fixed column, its label is split. The part past the
                // block edge is rendered offscreen and copied, and rect is narrowed to the part
                // inside the block. With the block at 120..220 and a group at 100..300, newRect is
                // 220..300 (width 80) and rect shrinks to width 120.
                if (headRects.get(rect).indexOf(fixedColumnId) > -1) {
                    Rectangle newRect = new Rectangle(rect);
                    newRect.width = rect.x + rect.width - (fixedRect.x + fixedRect.width);
                    newRect.x = fixedRect.x + fixedRect.width;
                    rect.width = rect.width - newRect.width;

                    BufferedImage image = new BufferedImage(newRect.width, newRect.height, BufferedImage.TYPE_INT_ARGB_PRE);
                    Graphics2D img2d = image.createGraphics();
                    img2d.translate(-viewRect.x, 0);
                    SwingUtilities.paintComponent(img2d, comp, header, 0, 0, newRect.width, newRect.height);
                    img2d.dispose();
                    g2d.drawImage(image, newRect.x, 0, header);

                    // The fill uses the graphics' current colour, under the renderer's drawing of
                    // the left part.
                    g2d.fill(rect);
                    rendererPane.paintComponent(g2d, comp, header, rect);
                } else {
                    Rectangle newRect = new Rectangle(rect);
                    // The block covers this group up to overWidth, so only the rest is shown.
                    // Example: block edge 220, group 200..300 gives overWidth 20 and newRect
                    // 220..300.
                    int overWidth = fixedRect.x + fixedRect.width - rect.x;
                    newRect.width -= overWidth;
                    newRect.x += overWidth;

                    if (newRect.width > 0) {
                        BufferedImage image = new BufferedImage(newRect.width, newRect.height, BufferedImage.TYPE_INT_ARGB_PRE);
                        Graphics2D img2d = image.createGraphics();
                        // The full-width label is drawn shifted left by overWidth, so the image
                        // keeps only the part right of the block edge.
                        img2d.translate(-overWidth, 0);
                        SwingUtilities.paintComponent(img2d, comp, header, 0, 0, rect.width, rect.height);
                        img2d.dispose();

                        g2d.drawImage(image, newRect.x, 0, header);
                    }
                }
            } else {
                g2d.fill(rect);
                rendererPane.paintComponent(g2d, comp, header, rect);
            }
        }

        // The cells are painted after the groups so they cover any label under the pinned block;
        // the bounds are inclusive.
        paintColumns(g2d, 0, fixedColumn);
    }

    private void paintColumns(Graphics2D g2d, int from, int to) {
        for (int i = from; i <= to; i++) {
            paintCell(g2d, header.getHeaderRect(i), i);
        }
    }

}
