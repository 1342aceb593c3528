package com.torderio.smartclient.component.plaf;

import javax.swing.plaf.ComponentUI;

/**
 * JCoolBar的UI代理
 */
public abstract class CoolBarUI extends ComponentUI {
}
