/*
 * Subclasses the Swing menu item; its constructors forward unchanged to JMenuItem.
 */
package com.torderio.smartclient.component.base;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public class UMenuItem extends JMenuItem {

  private static final long serialVersionUID = -4962843824938472383L;

  public UMenuItem() {
    super();
  }

  public UMenuItem(Action a) {
    super(a);
  }

  public UMenuItem(Icon icon) {
    super(icon);
  }

  public UMenuItem(String text, Icon icon) {
    super(text, icon);
  }

  /**
   * mnemonic is a key code, such as a KeyEvent VK constant, that selects the item from the
   * keyboard.
   */
  public UMenuItem(String text, int mnemonic) {
    super(text, mnemonic);
  }

  public UMenuItem(String text) {
    super(text);
  }

}
