package com.torderio.smartclient.component.util;

import java.lang.reflect.Field;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicListUI;

public final class ComponentUtilities {

    private ComponentUtilities() {
        super();
    }

    /**
     * Changes one row's height by writing into BasicListUI's cached heights, so it only works when
     * the list's UI is a BasicListUI.
     */
    public static void setListRowHeight(JList list, int row, int height) {
        if (list.getFixedCellHeight() > -1) {
            // A fixed height forces equal rows, so it is cleared.
            list.setFixedCellHeight(-1);
        }
        // getCellBounds builds the per-row cache before it is edited.
        list.getCellBounds(0, 0);
        try {
            // BasicListUI keeps per-row heights in a private field
            Field field = BasicListUI.class.getDeclaredField("cellHeights");
            field.setAccessible(true);
            int[] cellHeights = (int[])field.get(list.getUI());
            // Rows past the cached array are ignored, and failures are only printed.
            if (row < cellHeights.length) {
                if (cellHeights[row] != height) {
                    cellHeights[row] = height;
                    list.revalidate();
                    list.repaint();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
