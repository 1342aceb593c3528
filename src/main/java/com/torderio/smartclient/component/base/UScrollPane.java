/*
 * Subclasses the Swing scroll pane, forwarding its constructors unchanged to JScrollPane.
 */
package com.torderio.smartclient.component.base;

import java.awt.Component;

import javax.swing.JScrollPane;

public class UScrollPane extends JScrollPane {

  private static final long serialVersionUID = -4419797162931009184L;

  public UScrollPane() {
    super();
  }

  /**
   * The policies are ScrollPaneConstants values; without them both scroll bars appear only as
   * needed.
   */
  public UScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
    super(view, vsbPolicy, hsbPolicy);
  }

  public UScrollPane(Component view) {
    super(view);
  }

  public UScrollPane(int vsbPolicy, int hsbPolicy) {
    super(vsbPolicy, hsbPolicy);
  }

}
