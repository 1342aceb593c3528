/*
 * A row of bevelled labels flowing from the left; the constructor adds the first one, and getPanel
 * returns any of them by position.
 */
package com.torderio.smartclient.component;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 状态栏，由一个或多个显示文字的栏位组成
 */
public class JStatusBar extends JPanel {

    public JStatusBar() {
        super(new FlowLayout(FlowLayout.LEFT, 2, 2));
        // A single space gives the empty label a text height.
        JLabel panel = new JLabel(" ");
        panel.setBorder(BorderFactory.createLoweredBevelBorder());
        add(panel);
    }

    /**
     * 取得第index个栏位
     */
    public JLabel getPanel(int index) {
        return (JLabel) getComponent(index);
    }

}
