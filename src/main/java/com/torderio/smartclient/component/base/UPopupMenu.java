/*
 * Subclasses the Swing popup menu with both JPopupMenu constructors forwarded unchanged.
 */
package com.torderio.smartclient.component.base;

import javax.swing.JPopupMenu;

public class UPopupMenu extends JPopupMenu {

  private static final long serialVersionUID = -8525791142072757388L;

  public UPopupMenu() {
    super();
  }

  /**
   * label is the popup's title text.
   */
  public UPopupMenu(String label) {
    super(label);
  }

}
