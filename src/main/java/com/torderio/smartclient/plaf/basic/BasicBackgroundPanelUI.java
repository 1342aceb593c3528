/*
 * Runs the inherited panel painting and then calls paintBackgroundImage, an empty hook that
 * subclasses override to draw over it; createUI returns a new delegate per component.
 */
package com.torderio.smartclient.plaf.basic;

import com.torderio.smartclient.component.plaf.BackgroundPanelUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class BasicBackgroundPanelUI extends BackgroundPanelUI {
    
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        paintBackgroundImage(g, c);
    }
    
    protected void paintBackgroundImage(Graphics g, JComponent c) {
    }

    public static ComponentUI createUI(JComponent c) {
        return new BasicBackgroundPanelUI();
    }
    
}
