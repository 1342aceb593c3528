package com.torderio.smartclient.common;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * 水平排布组件的panel
 */
public class JHorizontalLayoutPanel extends JPanel {

    /**
     * 可选的对齐方式取值
     */
    public static enum Align {
        /**
         * 左对齐
         */
        LEFT,
        /**
         * 居中
         */
        CENTER,
        /**
         * 右对齐
         */
        RIGHT
    }

    /**
     * 构造器
     * @param comps 待排列的组件
     */
    public JHorizontalLayoutPanel(Component... comps) {
        this(comps, 0, 0, Align.LEFT);
    }

    /**
     * 构造器
     * @param comps 待排列的组件
     * @param hgap 水平间隙
     * @param vgap 垂直间隙
     */
    public JHorizontalLayoutPanel(final Component[] comps, int hgap, int vgap) {
        this(comps, hgap, vgap, Align.LEFT);
    }

    /**
     * 构造器
     * @param comps 待排列的组件
     * @param hgap 水平间隙
     * @param vgap 垂直间隙
     * @param align 对齐方式
     */
    public JHorizontalLayoutPanel(final Component[] comps, int hgap, int vgap, Align align) {
        super();
        // A null align leaves the panel left-aligned.
        int al = FlowLayout.LEFT;
        if (align != null) {
            switch (align) {
                case RIGHT:
                    al = FlowLayout.RIGHT;
                    break;
                case CENTER:
                    al = FlowLayout.CENTER;
                    break;
                // Any other value falls through to left alignment.
                default:
                case LEFT:
                    al = FlowLayout.LEFT;
                    break;
            }
        }
        setLayout(new FlowLayout(al, hgap, vgap));
        // Components are added in array order, left to right. An empty array gives an empty panel,
        // and a null array throws NullPointerException.
        for (Component comp : comps) {
            add(comp);
        }
    }
}
