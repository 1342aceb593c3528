/*
 * Lays out a JPopupMenu as a single column of items capped at half the screen height, with a
 * JScrollBar on the right that scrolls them. preferredLayoutSize measures the items, records the
 * widest one and decides whether the bar is shown. layoutContainer then shifts every item up by
 * the bar's value and sets the bar's range. Moving the bar revalidates and repaints the popup,
 * which runs the layout again. The parent must be a JPopupMenu, and items are kept in the order
 * they were added.
 */
package com.torderio.smartclient.component.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;

public class ScrollableMenuLayout implements LayoutManager2, AdjustmentListener {

    private static final int SCROLLBAR_WIDTH = 20;

    private JScrollBar scrollBar = new JScrollBar();

    /**
     * Set by preferredLayoutSize and read by layoutContainer, so layout depends on a size query
     * having run first.
     */
    private boolean showScrollBar = false;

    /**
     * Only grows: removing the widest item does not shrink it.
     */
    private int maxCompWidth = 0;

    private List<Component> items = new ArrayList<Component>();

    private JPopupMenu popupMenu = null;

    public ScrollableMenuLayout() {
        scrollBar.setMaximum(0);
        scrollBar.setMinimum(0);
        scrollBar.setValue(0);

        scrollBar.addAdjustmentListener(this);
    }

    public void addLayoutComponent(String name, Component comp) {

    }

    public void layoutContainer(Container parent) {

        // Also remembered so adjustmentValueChanged can revalidate the popup.
        popupMenu = (JPopupMenu) parent;

        Rectangle rect = parent.getBounds();

        int y = 0, tHeight = 0;
        // The 1 px offset leaves room for the popup's border; a scroll value of 50 moves the first
        // item to y = -49.
        y -= scrollBar.getValue();
        y += 1;

        for (int i = 0; i < items.size(); i++) {

            Component component = items.get(i);
            int h = component.getPreferredSize().height;
            component.setBounds(1, y, maxCompWidth, h);
            y += h;
            tHeight += h;
        }

        // Scroll range is content height minus the height inside the border. For example, 600 px
        // of items in a 402 px popup give 200. It goes negative when everything fits, and the bar
        // is hidden then.
        tHeight = tHeight - (rect.height - 2);
        scrollBar.setMaximum(tHeight);
        scrollBar.setMinimum(0);
        // The unit increment spreads the range over the items, so 200 px over 10 items scrolls 20
        // px per step. With no items it is 0, avoiding a division by zero.
        scrollBar.setUnitIncrement(items.size() == 0 ? 0 : tHeight / items.size());
        scrollBar.setBounds(rect.width - SCROLLBAR_WIDTH, 0, SCROLLBAR_WIDTH, rect.height);
        scrollBar.setVisible(showScrollBar);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension preferredLayoutSize(Container parent) {
        popupMenu = (JPopupMenu) parent;

        int totalHeight = 0;

        for (int i = 0; i < items.size(); i++) {

            Component component = items.get(i);
            Dimension preferredSize = component.getPreferredSize();
            int h = preferredSize.height;
            maxCompWidth = Math.max(maxCompWidth, preferredSize.width);
            totalHeight += h;
        }

        Toolkit toolKit = Toolkit.getDefaultToolkit();
        // On a 1080 px screen the cap is 540. So 600 px of items get a scroll bar and a 542 px
        // height, including the 2 px border.
        int minHeight = Math.min(totalHeight, toolKit.getScreenSize().height / 2);

        if (minHeight < totalHeight) {
            showScrollBar = true;
        } else {
            showScrollBar = false;
        }

        return new Dimension((showScrollBar ? maxCompWidth + SCROLLBAR_WIDTH : maxCompWidth) + 2,
                             minHeight + 2);
    }

    public void removeLayoutComponent(Component comp) {
        if (comp != scrollBar) {
            items.remove(comp);
        }
    }

    /**
     * Only this two-argument form collects items; the String form ignores components. The first
     * item added also adds the scroll bar to the same parent, and the bar's own add comes back
     * here and is skipped.
     */
    public void addLayoutComponent(Component comp, Object constraints) {
        if (comp != scrollBar) {
            items.add(comp);
        }

        Container parent = comp.getParent();
        if (scrollBar.getParent() != parent) {
            parent.add(scrollBar);
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.0f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.0f;
    }

    public void invalidateLayout(Container target) {
    }

    public Dimension maximumLayoutSize(Container target) {
        return preferredLayoutSize(target);
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        // popupMenu stays null until the popup has been measured or laid out, so scrolling before
        // that does nothing.
        if (popupMenu != null) {
            popupMenu.revalidate();
            popupMenu.repaint();
        }
    }
}
