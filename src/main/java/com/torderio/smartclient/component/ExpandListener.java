package com.torderio.smartclient.component;

import java.awt.Component;
import java.util.EventListener;
import java.util.EventObject;

/**
 * JAutoExpandBar分组展开的监听器
 */
public interface ExpandListener extends EventListener {

    /**
     * 分组展开时调用
     * @param e 事件，源为JAutoExpandBar
     * @param userComponent 展开的分组内的组件
     */
    void expanded(EventObject e, Component userComponent);

}
