/*
 * A flat button UI paints a bevel only when needed: lowered while armed and pressed, raised while
 * the mouse is over an enabled button, and nothing otherwise. The normal text and icon are then
 * painted on top. installDefaults turns on rollover and transparency. It also swaps a UI-supplied
 * border for an empty one the size of the bevel, so the content never shifts when the bevel
 * appears.
 */
package com.torderio.smartclient.plaf.basic;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * 平板按钮，支持漫游：鼠标移入时显示凸起，按下时显示凹陷，其余时候只显示文字和图标
 */
public class BasicCoolButtonUI extends BasicButtonUI {

    private static final Border RAISED_BORDER = BorderFactory.createRaisedBevelBorder();

    private static final Border PRESSED_BORDER = BorderFactory.createLoweredBevelBorder();

    public static ComponentUI createUI(JComponent c) {
        return new BasicCoolButtonUI();
    }

    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // Rollover has to be on, or isRollover never becomes true and the raised bevel never
        // shows; installProperty leaves a value the application set.
        LookAndFeel.installProperty(b, "rolloverEnabled", Boolean.TRUE);
        LookAndFeel.installProperty(b, "opaque", Boolean.FALSE);
        // The bevel is painted by the UI, so the border only keeps its room.
        if (b.getBorder() == null || b.getBorder() instanceof UIResource) {
            b.setBorder(new BorderUIResource.EmptyBorderUIResource(RAISED_BORDER.getBorderInsets(b)));
        }
    }

    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        // The pressed state is tested first, so a pressed button under the mouse shows lowered,
        // not raised.
        if (model.isArmed() && model.isPressed()) {
            PRESSED_BORDER.paintBorder(c, g, 0, 0, c.getWidth(), c.getHeight());
        } else if (model.isRollover() && b.isEnabled()) {
            RAISED_BORDER.paintBorder(c, g, 0, 0, c.getWidth(), c.getHeight());
        }
        // The bevel is painted first so text and icon lie on top of it.
        super.paint(g, c);
    }

}
