/*
 * Subclasses the Swing text field, forwarding each constructor unchanged to JTextField.
 */
package com.torderio.smartclient.component.base;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class UTextField extends JTextField {

  private static final long serialVersionUID = 8246362692742474520L;

  public UTextField() {
    super();
  }

  /**
   * columns sets the preferred width in characters, zero meaning no preference; a null doc makes
   * Swing create its default document.
   */
  public UTextField(Document doc, String text, int columns) {
    super(doc, text, columns);
  }

  public UTextField(int columns) {
    super(columns);
  }

  public UTextField(String text, int columns) {
    super(text, columns);
  }

  public UTextField(String text) {
    super(text);
  }

}
