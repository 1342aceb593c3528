package com.torderio.smartclient.component;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * 平板按钮，适合放置在 {@link JCoolBar}中.
 * 
 */
public class JCoolBarButton extends JCoolButton {
    
    /**
     * 创建基本的平板按钮
     */
    public JCoolBarButton() {
        // These constructors only forward to JCoolButton. Rendering comes from the CoolButtonUI
        // delegate that JCoolButton registers.
        super();
    }

    /**
     * 
     * 创建基本的平板按钮，利用<code>a</code>的标签、图标和行为。
     * 
     * @param a Action
     * @see javax.swing.JButton
     */
    public JCoolBarButton(Action a) {
        super(a);
    }

    /**
     * 创建平板按钮，利用图标<code>icon</code>
     * 
     * @param icon Icon
     * @see javax.swing.JButton
     */
    public JCoolBarButton(Icon icon) {
        super(icon);
    }
    
    /**
     * 
     * 创建带标签和图标的平板按钮
     * @param text String
     * @param icon Icon
     * @see javax.swing.JButton
     */
    public JCoolBarButton(String text, Icon icon) {
        super(text, icon);
    }
    /**
     * 
     * 创建带标签的平板按钮
     * @param text String
     * @see javax.swing.JButton
     */
    public JCoolBarButton(String text) {
        super(text);
    }

}
