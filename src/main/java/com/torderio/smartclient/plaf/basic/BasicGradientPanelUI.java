/*
 * Runs the inherited panel painting, then calls paintBackground, an empty hook that subclasses
 * override to draw over it; createUI returns a new delegate per component.
 */
package com.torderio.smartclient.plaf.basic;

import com.torderio.smartclient.component.plaf.GradientPanelUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class BasicGradientPanelUI extends GradientPanelUI {
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        paintBackground(g, c);
    }
    
    protected void paintBackground(Graphics g, JComponent c) {
        
    }

    public static ComponentUI createUI(JComponent c) {
        return new BasicGradientPanelUI();
    }
    
}
