/*
 * Subclasses the Swing text area; each constructor forwards unchanged to JTextArea.
 */
package com.torderio.smartclient.component.base;

import javax.swing.JTextArea;
import javax.swing.text.Document;

public class UTextArea extends JTextArea {

  private static final long serialVersionUID = 8955785968356109030L;

  public UTextArea() {
    super();
  }

  /**
   * rows and columns only size the preferred area and do not limit how much text it holds; a null
   * doc lets Swing create a default document.
   */
  public UTextArea(Document doc, String text, int rows, int columns) {
    super(doc, text, rows, columns);
  }

  public UTextArea(Document doc) {
    super(doc);
  }

  public UTextArea(int rows, int columns) {
    super(rows, columns);
  }

  public UTextArea(String text, int rows, int columns) {
    super(text, rows, columns);
  }

  public UTextArea(String text) {
    super(text);
  }

}
