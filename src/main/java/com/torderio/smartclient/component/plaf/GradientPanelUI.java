package com.torderio.smartclient.component.plaf;

import javax.swing.plaf.basic.BasicPanelUI;

/**
 * JGradientPanel的UI代理
 */
public abstract class GradientPanelUI extends BasicPanelUI {
}
