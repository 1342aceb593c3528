/*
 * Raw-typed subclass of the Swing combo box whose constructors forward unchanged to JComboBox.
 */
package com.torderio.smartclient.component.base;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class UComboBox extends JComboBox {

  private static final long serialVersionUID = 8008963533039984651L;

  public UComboBox() {
    super();
  }

  public UComboBox(ComboBoxModel aModel) {
    super(aModel);
  }

  /**
   * The array or vector items become the initial entries of a default model that Swing builds.
   */
  public UComboBox(Object[] items) {
    super(items);
  }

  public UComboBox(Vector<?> items) {
    super(items);
  }

}
