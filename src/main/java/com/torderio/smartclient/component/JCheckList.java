/*
 * Extends JList with a check box before each item's text and a checked state per item. States live
 * in a LinkedHashMap stored as a client property and keyed by the item itself, so equal items
 * share one state. A single left click near a row's check box toggles it through setChecked, and
 * the renderer reads isChecked while painting.
 */
package com.torderio.smartclient.component;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

public class JCheckList extends JList {

    private static String CHECK_STATE_MAP = "check_state_map";

    /**
     * Puts the label that DefaultListCellRenderer draws into a panel with a check box at the west
     * and returns that panel; subclasses only supply the item text.
     */
    public static abstract class CheckListItemCellRenderer extends DefaultListCellRenderer {

        private JPanel parent = new JPanel(new BorderLayout());

        private JCheckBox checkBox = new JCheckBox();

        public CheckListItemCellRenderer() {
            super();
            checkBox.setOpaque(true);
            checkBox.setBorder(getBorder());
            checkBox.setBackground(getBackground());
            checkBox.setOpaque(isOpaque());
            parent.add(checkBox, BorderLayout.WEST);
            parent.add(this, BorderLayout.CENTER);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // The cast requires this renderer to be used on a JCheckList.
            checkBox.setSelected(((JCheckList) list).isChecked(value));
            checkBox.setEnabled(list.isEnabled());
            setText(getItemText(value));
            checkBox.updateUI(); 
            return parent;
        }

        protected abstract String getItemText(Object value);

    }

    public JCheckList() {
        super();
        init();
    }

    public JCheckList(ListModel dataModel) {
        super(dataModel);
        init();
    }

    public JCheckList(Object[] listData) {
        super(listData);
        init();
    }

    public JCheckList(Vector<?> listData) {
        super(listData);
        init();
    }

    public boolean isChecked(Object item) {
        Map<Object, Boolean> checkStateMap = getCheckStateMap();
        // Only true values are ever stored, and containsKey keeps a missing entry from being
        // unboxed.
        if (checkStateMap.containsKey(item) && checkStateMap.get(item)) {
            return true;
        }
        return false;
    }

    private void init() {
        this.putClientProperty(CHECK_STATE_MAP, new LinkedHashMap<Object, Boolean>());
        this.setCellRenderer(new CheckListItemCellRenderer() {

            protected String getItemText(Object value) {
                return value instanceof String ? (String) value : value.toString();
            }
        });
        installListeners();
    }

    private void installListeners() {
        this.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                if (!isEnabled()) {
                    return;                    
                }
                
                if (e.getClickCount() == 1 && SwingUtilities.isLeftMouseButton(e)) {
                    int locationToIndex = locationToIndex(new Point(e.getX(), e.getY()));
                    // locationToIndex can return the nearest row for a point below the last one,
                    // which the bounds test below then rejects.
                    if (locationToIndex > -1) {
                        Rectangle cellBounds = getUI().getCellBounds(JCheckList.this,
                                locationToIndex, locationToIndex);
                        // only the square check box area at the left of the cell toggles the state
                        cellBounds.width = cellBounds.height;
                        // Grows the square by 2 pixels on every side: for a row at x 0, y 40 and
                        // 20 high, the area spans x -2 to 22 and y 38 to 62, right and bottom
                        // edges excluded.
                        cellBounds.x -= 2;
                        cellBounds.y -= 2;
                        cellBounds.width += 4;
                        cellBounds.height += 4;
                        if (cellBounds.contains(e.getX(), e.getY())) {
                            Object item = getModel().getElementAt(locationToIndex);
                            setChecked(item, !isChecked(item));
                        }
                    }
                }

            }
        });
    }

    /**
     * Unchecking removes the item rather than storing false, so the map holds only checked items;
     * checking an already checked item keeps its place in the order.
     */
    public void setChecked(Object item, boolean checked) {
        Map<Object, Boolean> checkStateMap = getCheckStateMap();
        if (!checked) {
            checkStateMap.remove(item);
        } else {
            checkStateMap.put(item, checked);
        }

        revalidate();
        repaint();
    }

    @SuppressWarnings("unchecked")
    private Map<Object, Boolean> getCheckStateMap() {
        return (Map<Object, Boolean>) this.getClientProperty(CHECK_STATE_MAP);
    }

    /**
     * Returns the checked items in the order they were checked, as a new array.
     */
    public Object[] getCheckedItems() {
        Map<Object, Boolean> checkStateMap = getCheckStateMap();
        return checkStateMap.keySet().toArray();
    }

}
