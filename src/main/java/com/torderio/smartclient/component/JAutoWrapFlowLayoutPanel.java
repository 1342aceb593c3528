package com.torderio.smartclient.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * 支持flowlayout自动调整大小(告诉父容器自身的真实大小)的面板. 特征赋予定义:
 * <ul>
 * <li>无论内部组件visible状态如何变化，面板的大小取决于当前可见状态的组件的集合</li>
 * <li>panel采用了FlowLayout布局排布</li>
 * </ul>
 */
public class JAutoWrapFlowLayoutPanel extends JPanel {

    /**
     * 构造器
     */
    public JAutoWrapFlowLayoutPanel() {
        super();
        setLayout(new FlowLayout(FlowLayout.LEFT));
    }

    /**
     * 构造器
     * @param layout Flow布局管理器
     */
    public JAutoWrapFlowLayoutPanel(FlowLayout layout) {
        super(layout);
    }

    @Override
    public final void setLayout(LayoutManager mgr) {
        if (!(mgr instanceof FlowLayout)) {
            throw new IllegalArgumentException("JAutoWrapFlowLayoutPanel只能使用FlowLayout布局管理器");
        }
        super.setLayout(mgr);
    }

    /**
     * The children stand at their wrapped places only after this layout. While that changes the
     * height, the parent lays out again; a revalidate during the layout would be lost, so it comes
     * after it.
     */
    @Override
    public void doLayout() {
        int height = getPreferredSize().height;
        super.doLayout();
        // 强制刷新父容器
        if (getPreferredSize().height != height) {
            SwingUtilities.invokeLater(this::revalidate);
        }
    }

    @Override
    public Dimension getPreferredSize() {
        FlowLayout flowLayout = (FlowLayout) getLayout();
        synchronized (getTreeLock()) {
            // FlowLayout reports a single row, so the height is replaced by the lowest bottom edge
            // of the visible children from the last layout pass plus vgap. For example, y 40 +
            // height 25 + vgap 5 = 70. A row centers its children, so a taller one may start
            // higher and still end lower.
            Dimension size = super.getPreferredSize();
            Component lastVisibleComonent = null;

            // 按最底部可见组件的bounds计算size.height
            for (int i = getComponentCount() - 1; i > -1; i--) {
                Component component = getComponent(i);
                if (component.isVisible()) {
                    if (lastVisibleComonent == null) {
                        // 记录最后一个(index最大的)可见组件
                        lastVisibleComonent = component;
                    } else if (component.getY() + component.getHeight() > lastVisibleComonent.getY()
                            + lastVisibleComonent.getHeight()) {
                        // 发现底边更低的可见组件时改用该组件
                        lastVisibleComonent = component;
                    }

                }
            }
            // With no visible child, FlowLayout's own height is kept.
            if (lastVisibleComonent != null) {
                // 一旦lastVisibleComonent 被确定,计算size.height
                Rectangle rect = lastVisibleComonent.getBounds();
                size.height = rect.y + rect.height + flowLayout.getVgap();
            }
            return size;
        }
    }

}
