/*
 * Subclasses the Swing password field; each constructor forwards unchanged to JPasswordField.
 */
package com.torderio.smartclient.component.base;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class UPasswordField extends JPasswordField {

  private static final long serialVersionUID = 8612942747350569212L;

  public UPasswordField() {
    super();
  }

  /**
   * columns sets the preferred width in characters; a null doc makes Swing create a default
   * document.
   */
  public UPasswordField(Document doc, String txt, int columns) {
    super(doc, txt, columns);
  }

  public UPasswordField(int columns) {
    super(columns);
  }

  public UPasswordField(String text, int columns) {
    super(text, columns);
  }

  public UPasswordField(String text) {
    super(text);
  }

}
