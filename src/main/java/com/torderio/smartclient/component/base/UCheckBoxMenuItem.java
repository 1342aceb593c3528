/*
 * Wraps the Swing check-box menu item with the same constructor set, each forwarding its arguments
 * unchanged to JCheckBoxMenuItem.
 */
package com.torderio.smartclient.component.base;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class UCheckBoxMenuItem extends JCheckBoxMenuItem {

  private static final long serialVersionUID = -3137109988910607362L;

  public UCheckBoxMenuItem() {
    super();
  }

  public UCheckBoxMenuItem(Action a) {
    super(a);
  }

  public UCheckBoxMenuItem(Icon icon) {
    super(icon);
  }

  /**
   * The boolean b is the initial selected state of the item.
   */
  public UCheckBoxMenuItem(String text, boolean b) {
    super(text, b);
  }

  public UCheckBoxMenuItem(String text, Icon icon, boolean b) {
    super(text, icon, b);
  }

  public UCheckBoxMenuItem(String text, Icon icon) {
    super(text, icon);
  }

  public UCheckBoxMenuItem(String text) {
    super(text);
  }

}
