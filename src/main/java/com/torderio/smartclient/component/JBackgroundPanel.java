/*
 * A JPanel whose painting is delegated to a UI class looked up under its own UI class ID.
 */
package com.torderio.smartclient.component;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * 带背景的panel
 */
public class JBackgroundPanel extends JPanel {

    private static final String uiClassID = "BackgroundPanelUI";
    
    public JBackgroundPanel() {
        super();
    }

    /**
     * @param isDoubleBuffered
     */
    public JBackgroundPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * @see java.awt.LayoutManager
     * @param layout
     * @param isDoubleBuffered
     */
    public JBackgroundPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    /**
     * @see java.awt.LayoutManager
     * @param layout
     */
    public JBackgroundPanel(LayoutManager layout) {
        super(layout);
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    /**
     * @see javax.swing.JPanel#updateUI()
     */
    public void updateUI() {
        // Registers the basic background delegate under this ID only when the defaults have no
        // entry, so one supplied by the look and feel is kept; super.updateUI then looks the
        // delegate up by getUIClassID.
        if (UIManager.get(uiClassID) == null) {
            UIManager.getDefaults().put(uiClassID,"com.torderio.smartclient.plaf.basic.BasicBackgroundPanelUI");
        }
        super.updateUI();
    }
    
}
