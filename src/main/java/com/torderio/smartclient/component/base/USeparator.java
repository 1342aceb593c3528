/*
 * Subclasses the Swing separator; both constructors forward to JSeparator, horizontal unless an
 * orientation is given.
 */
package com.torderio.smartclient.component.base;

import javax.swing.JSeparator;

public class USeparator extends JSeparator {

  private static final long serialVersionUID = 1217648723841565104L;

  public USeparator() {
    super();
  }

  public USeparator(int orientation) {
    super(orientation);
  }

}
