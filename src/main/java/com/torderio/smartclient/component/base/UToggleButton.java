/*
 * Subclasses the Swing toggle button, a button that stays pressed until clicked again; each
 * constructor forwards unchanged to JToggleButton.
 */
package com.torderio.smartclient.component.base;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

public class UToggleButton extends JToggleButton {

  private static final long serialVersionUID = -5659858108698688892L;

  public UToggleButton() {
    super();
  }

  public UToggleButton(Action a) {
    super(a);
  }

  /**
   * selected sets the initial pressed state; constructors without it start unselected.
   */
  public UToggleButton(Icon icon, boolean selected) {
    super(icon, selected);
  }

  public UToggleButton(Icon icon) {
    super(icon);
  }

  public UToggleButton(String text, boolean selected) {
    super(text, selected);
  }

  public UToggleButton(String text, Icon icon, boolean selected) {
    super(text, icon, selected);
  }

  public UToggleButton(String text, Icon icon) {
    super(text, icon);
  }

  public UToggleButton(String text) {
    super(text);
  }

}
