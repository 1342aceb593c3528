/*
 * Subclasses the Swing internal frame, a window shown inside a desktop pane, with each constructor
 * forwarding unchanged to JInternalFrame.
 */
package com.torderio.smartclient.component.base;

import javax.swing.JInternalFrame;

public class UInternalFrame extends JInternalFrame {

  private static final long serialVersionUID = 6135469327860914285L;

  public UInternalFrame() {
    super();
  }

  /**
   * The four flags enable resizing, closing, maximizing and iconifying; each shorter constructor
   * leaves its omitted trailing flags false.
   */
  public UInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable,
      boolean iconifiable) {
    super(title, resizable, closable, maximizable, iconifiable);
  }

  public UInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable) {
    super(title, resizable, closable, maximizable);
  }

  public UInternalFrame(String title, boolean resizable, boolean closable) {
    super(title, resizable, closable);
  }

  public UInternalFrame(String title, boolean resizable) {
    super(title, resizable);
  }

  public UInternalFrame(String title) {
    super(title);
  }

}
