/*
 * Subclasses the Swing button without adding state or behavior; each constructor passes its
 * arguments unchanged to the matching JButton constructor.
 */
package com.torderio.smartclient.component.base;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class UButton extends JButton {

  /**
   * Fixed so serialized instances keep a stable class version across recompiles.
   */
  private static final long serialVersionUID = 3559209426003558270L;

  public UButton() {
    super();
  }

  public UButton(Action a) {
    super(a);
  }

  public UButton(Icon icon) {
    super(icon);
  }

  public UButton(String text, Icon icon) {
    super(text, icon);
  }

  public UButton(String text) {
    super(text);
  }

}
