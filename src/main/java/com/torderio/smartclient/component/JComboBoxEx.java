/*
 * Keeps the items as the combo's values and swaps in a per-item text only when painting: the
 * renderer looks each value up in displayLables and passes the found text, or else the value
 * itself, to the default list renderer.
 */
package com.torderio.smartclient.component;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * 可为选项设置显示文字的下拉框：选项本身作为值，列表和下拉框中显示为其显示文字
 */
public class JComboBoxEx extends JComboBox {

    private final Map<Object, String> displayLables = new HashMap<Object, String>();

    public JComboBoxEx(Object[] items) {
        super(items);
        setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // Items without a display text show as themselves.
                Object text = displayLables.containsKey(value) ? displayLables.get(value) : value;
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
    }

    /**
     * 设置选项的显示文字
     */
    public void addItemDisplaLable(Object item, String text) {
        // The repaint lets a new text for the shown selection appear at once; a second put for the
        // same item, as its equals decides, replaces the text.
        displayLables.put(item, text);
        repaint();
    }

}
