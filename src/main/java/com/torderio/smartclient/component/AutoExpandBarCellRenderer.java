package com.torderio.smartclient.component;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * JAutoExpandBar分组标题的渲染器
 */
public interface AutoExpandBarCellRenderer {

    /**
     * 返回绘制分组标题按钮的组件
     * @param bar 所在的JAutoExpandBar
     * @param groupText 分组标题
     * @param userComponent 分组内的组件
     * @param hasExpanded 分组是否展开
     */
    JComponent getButtonRendererComponent(JAutoExpandBar bar, String groupText,
            Component userComponent, boolean hasExpanded);

}
