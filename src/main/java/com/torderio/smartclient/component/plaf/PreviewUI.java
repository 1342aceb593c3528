package com.torderio.smartclient.component.plaf;

import javax.swing.plaf.ComponentUI;

/**
 * JPreview的UI代理
 */
public abstract class PreviewUI extends ComponentUI {
}
