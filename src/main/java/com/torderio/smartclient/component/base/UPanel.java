/*
 * Subclasses the Swing panel, forwarding each constructor unchanged to JPanel.
 */
package com.torderio.smartclient.component.base;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class UPanel extends JPanel {

  private static final long serialVersionUID = -2792160713981684472L;

  public UPanel() {
    super();
  }

  /**
   * Constructors without a layout get Swing's default FlowLayout; isDoubleBuffered chooses
   * off-screen buffering for painting.
   */
  public UPanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
  }

  public UPanel(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
  }

  public UPanel(LayoutManager layout) {
    super(layout);
  }

}
