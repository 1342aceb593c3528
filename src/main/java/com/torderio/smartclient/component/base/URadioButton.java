/*
 * Subclasses the Swing radio button, forwarding each constructor unchanged to JRadioButton.
 */
package com.torderio.smartclient.component.base;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

public class URadioButton extends JRadioButton {

  private static final long serialVersionUID = 7987472401580600630L;

  public URadioButton() {
    super();
  }

  public URadioButton(Action a) {
    super(a);
  }

  /**
   * The selected flag sets the initial state; mutual exclusion among radio buttons comes only from
   * adding them to a ButtonGroup, which this class does not do.
   */
  public URadioButton(Icon icon, boolean selected) {
    super(icon, selected);
  }

  public URadioButton(Icon icon) {
    super(icon);
  }

  public URadioButton(String text, boolean selected) {
    super(text, selected);
  }

  public URadioButton(String text, Icon icon, boolean selected) {
    super(text, icon, selected);
  }

  public URadioButton(String text, Icon icon) {
    super(text, icon);
  }

  public URadioButton(String text) {
    super(text);
  }

}
