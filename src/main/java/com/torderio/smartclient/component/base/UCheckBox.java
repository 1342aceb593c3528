/*
 * Subclasses the Swing check box; every constructor hands its arguments straight to the matching
 * JCheckBox constructor, so selection, text and icon handling are entirely Swing's.
 */
package com.torderio.smartclient.component.base;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class UCheckBox extends JCheckBox {

  private static final long serialVersionUID = 8230234049334148241L;

  public UCheckBox() {
    super();
  }

  public UCheckBox(Action a) {
    super(a);
  }

  public UCheckBox(Icon icon, boolean selected) {
    super(icon, selected);
  }

  public UCheckBox(Icon icon) {
    super(icon);
  }

  /**
   * The selected flag sets the initial checked state before the component is shown.
   */
  public UCheckBox(String text, boolean selected) {
    super(text, selected);
  }

  public UCheckBox(String text, Icon icon, boolean selected) {
    super(text, icon, selected);
  }

  public UCheckBox(String text, Icon icon) {
    super(text, icon);
  }

  public UCheckBox(String text) {
    super(text);
  }

}
