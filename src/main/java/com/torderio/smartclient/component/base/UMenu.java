/*
 * Subclasses the Swing menu, forwarding each constructor unchanged to JMenu.
 */
package com.torderio.smartclient.component.base;

import javax.swing.Action;
import javax.swing.JMenu;

public class UMenu extends JMenu {

  private static final long serialVersionUID = 5727823031206492567L;

  public UMenu() {
    super();
  }

  public UMenu(Action a) {
    super(a);
  }

  /**
   * The flag b is Swing's tear-off setting for the menu.
   */
  public UMenu(String s, boolean b) {
    super(s, b);
  }

  public UMenu(String s) {
    super(s);
  }

}
