package com.torderio.smartclient.component.plaf;

import javax.swing.plaf.basic.BasicPanelUI;

/**
 * JRoundPanel的UI代理
 */
public abstract class RoundPanelUI extends BasicPanelUI {
}
