/*
 * Paints the header of each JAutoExpandBar group by reusing one label: each call sets the group
 * text and picks the expanded or default background, and the label is made opaque so that
 * background is drawn.
 */
package com.torderio.smartclient.component;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * JAutoExpandBar默认渲染器
 */
public class DefaultAutoExpandBarCellRenderer extends JLabel implements
        AutoExpandBarCellRenderer {

    private Color defaultBackground = null;

    private Color expandedBackground = new Color(0xC8C6CA);

    public DefaultAutoExpandBarCellRenderer() {
        super();
        setBorder(BorderFactory.createEtchedBorder());
        defaultBackground = getBackground();
    }

    /**
     * Calls this() first so the etched border is still installed, then replaces the captured
     * default color and the expanded color.
     */
    public DefaultAutoExpandBarCellRenderer(Color defaultBackground, Color expandedBackground) {
        this();
        this.defaultBackground = defaultBackground;
        this.expandedBackground = expandedBackground;
    }

    public JComponent getButtonRendererComponent(JAutoExpandBar bar, String groupText,
            Component userComponent, boolean hasExpanded) {
        setOpaque(true);
        setText(groupText);
        if (hasExpanded) {
            setBackground(expandedBackground);
        } else {
            setBackground(defaultBackground);
        }
        return this;
    }

}
