/*
 * A titled component whose painting and layout are left to a UI delegate looked up under
 * CoolBarUI. It holds the title, the icon and a content panel for the buttons, and reports title
 * and icon changes as property changes.
 */
package com.torderio.smartclient.component;

import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * 带标题的平板按钮条，按钮放在{@link #getContentPane()}中，适合放置{@link JCoolBarButton}.
 */
public class JCoolBar extends JComponent {

    /**
     * uiClassID
     * 
     * @see #getUIClassID
     */
    private static final String uiClassID = "CoolBarUI";

    private final JPanel contentPane = new JPanel();

    private String title;

    private Icon icon;

    public JCoolBar() {
        this(null);
    }

    /**
     * @param title 标题
     */
    public JCoolBar(String title) {
        super();
        // The title is set before updateUI so the delegate already sees it when it is installed;
        // contentPane is made by its field initializer before this runs.
        this.title = title;
        updateUI();
    }

    /**
     * 放置按钮的面板
     */
    public Container getContentPane() {
        return contentPane;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title;
        firePropertyChange("title", old, title);
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        Icon old = this.icon;
        this.icon = icon;
        firePropertyChange("icon", old, icon);
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    @Override
    public void updateUI() {
        // The default delegate is registered only if the look and feel has none.
        if (UIManager.get(uiClassID) == null) {
            UIManager.getDefaults().put(uiClassID, "com.torderio.smartclient.plaf.basic.BasicCoolBarUI");
        }
        // UIManager.getUI finds the delegate class under getUIClassID and calls its createUI.
        setUI(UIManager.getUI(this));
    }

}
