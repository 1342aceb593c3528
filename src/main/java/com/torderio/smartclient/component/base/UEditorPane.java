/*
 * Subclasses the Swing editor pane, forwarding each constructor unchanged to JEditorPane.
 */
package com.torderio.smartclient.component.base;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

public class UEditorPane extends JEditorPane {

  private static final long serialVersionUID = 9778229463500233L;

  public UEditorPane() {
    super();
  }

  public UEditorPane(String type, String text) {
    super(type, text);
  }

  /**
   * Both URL-based constructors load the page while constructing, so a failed load surfaces as the
   * IOException declared here.
   */
  public UEditorPane(String url) throws IOException {
    super(url);
  }

  public UEditorPane(URL initialPage) throws IOException {
    super(initialPage);
  }

}
