/*
 * Subclasses the Swing radio-button menu item; each constructor hands its arguments unchanged to
 * JRadioButtonMenuItem.
 */
package com.torderio.smartclient.component.base;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;

public class URadioButtonMenuItem extends JRadioButtonMenuItem {

  private static final long serialVersionUID = 9015143637757452174L;

  public URadioButtonMenuItem() {
    super();
  }

  public URadioButtonMenuItem(Action a) {
    super(a);
  }

  /**
   * selected gives the starting state; as with radio buttons, only a ButtonGroup makes sibling
   * items exclusive, and nothing here creates one.
   */
  public URadioButtonMenuItem(Icon icon, boolean selected) {
    super(icon, selected);
  }

  public URadioButtonMenuItem(Icon icon) {
    super(icon);
  }

  public URadioButtonMenuItem(String text, boolean selected) {
    super(text, selected);
  }

  public URadioButtonMenuItem(String text, Icon icon, boolean selected) {
    super(text, icon, selected);
  }

  public URadioButtonMenuItem(String text, Icon icon) {
    super(text, icon);
  }

  public URadioButtonMenuItem(String text) {
    super(text);
  }

}
