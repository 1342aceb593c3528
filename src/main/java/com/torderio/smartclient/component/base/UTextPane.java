/*
 * Subclasses the Swing styled-text pane; both constructors forward unchanged to JTextPane,
 * optionally adopting a given StyledDocument.
 */
package com.torderio.smartclient.component.base;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

public class UTextPane extends JTextPane {

  private static final long serialVersionUID = 6294697706464164734L;

  public UTextPane() {
    super();
  }

  public UTextPane(StyledDocument doc) {
    super(doc);
  }

}
