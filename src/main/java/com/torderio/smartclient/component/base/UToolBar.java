/*
 * Subclasses the Swing tool bar, forwarding its constructors unchanged to JToolBar.
 */
package com.torderio.smartclient.component.base;

import javax.swing.JToolBar;

public class UToolBar extends JToolBar {

  private static final long serialVersionUID = -1835311469917463492L;

  public UToolBar() {
    super();
  }

  public UToolBar(int orientation) {
    super(orientation);
  }

  /**
   * name becomes the title when the bar floats; orientation defaults to horizontal when omitted.
   */
  public UToolBar(String name, int orientation) {
    super(name, orientation);
  }

  public UToolBar(String name) {
    super(name);
  }

}
