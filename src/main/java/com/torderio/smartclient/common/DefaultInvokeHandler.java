/*
 * Base for work split between the event thread and a background thread: subclasses supply execute
 * and, as needed, before and success, while installLoadingComponent swaps a container's children
 * for a loading label.
 */
package com.torderio.smartclient.common;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;

/**
 * UIUtilities.asyncInvoke的处理器：before在事件线程中执行，execute在后台线程中执行，success带着execute的结果回到事件线程中执行
 * 
 * @param <T> execute的结果类型
 */
public abstract class DefaultInvokeHandler<T> {

	public void before() {
	}

	public abstract T execute() throws Exception;

	public void success(T result) {
	}

	/**
	 * 以"正在加载"的提示替换容器的内容；success时再把原来的组件放回
	 */
	public void installLoadingComponent(Container container) {
		if (container == null) {
			return;
		}
		// One by one, so a JViewport also drops the listener it put on its view.
		for (Component component : container.getComponents()) {
			container.remove(component);
		}
		container.add(new JLabel("正在加载..."));
		// validate lays out the new label after the removals, and repaint clears what the old
		// children left on screen.
		container.validate();
		container.repaint();
	}

}
