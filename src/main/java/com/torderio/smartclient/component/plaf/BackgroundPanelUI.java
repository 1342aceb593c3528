package com.torderio.smartclient.component.plaf;

import javax.swing.plaf.basic.BasicPanelUI;

/**
 * JBackgroundPanel的UI代理
 */
public abstract class BackgroundPanelUI extends BasicPanelUI {
}
