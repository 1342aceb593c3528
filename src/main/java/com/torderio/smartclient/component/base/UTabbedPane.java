/*
 * Subclasses the Swing tabbed pane, forwarding its constructors unchanged to JTabbedPane.
 */
package com.torderio.smartclient.component.base;

import javax.swing.JTabbedPane;

public class UTabbedPane extends JTabbedPane {

  private static final long serialVersionUID = 3051374981728501580L;

  public UTabbedPane() {
    super();
  }

  /**
   * tabPlacement sets the edge holding the tabs; tabLayoutPolicy chooses wrapping or scrolling tab
   * rows.
   */
  public UTabbedPane(int tabPlacement, int tabLayoutPolicy) {
    super(tabPlacement, tabLayoutPolicy);
  }

  public UTabbedPane(int tabPlacement) {
    super(tabPlacement);
  }

}
