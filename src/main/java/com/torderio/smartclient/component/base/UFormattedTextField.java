/*
 * Subclasses the Swing formatted text field, passing each constructor's arguments unchanged to
 * JFormattedTextField.
 */
package com.torderio.smartclient.component.base;

import java.text.Format;

import javax.swing.JFormattedTextField;

public class UFormattedTextField extends JFormattedTextField {

  private static final long serialVersionUID = -256246149115384910L;

  public UFormattedTextField() {
    super();
  }

  public UFormattedTextField(AbstractFormatter formatter) {
    super(formatter);
  }

  /**
   * The factory picks the formatter that converts between the displayed text and currentValue.
   */
  public UFormattedTextField(AbstractFormatterFactory factory, Object currentValue) {
    super(factory, currentValue);
  }

  public UFormattedTextField(AbstractFormatterFactory factory) {
    super(factory);
  }

  public UFormattedTextField(Format format) {
    super(format);
  }

  /**
   * With only a value, Swing chooses a formatter factory from the value's type.
   */
  public UFormattedTextField(Object value) {
    super(value);
  }

}
