/*
 * Subclasses the Swing borderless window, forwarding its constructors unchanged to JWindow.
 */
package com.torderio.smartclient.component.base;

import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;

import javax.swing.JWindow;

public class UWindow extends JWindow {

  private static final long serialVersionUID = -8843701307303414775L;

  /**
   * Without an owner argument, Swing attaches the window to a shared hidden frame rather than to
   * any visible frame.
   */
  public UWindow() {
    super();
  }

  public UWindow(Frame owner) {
    super(owner);
  }

  public UWindow(GraphicsConfiguration gc) {
    super(gc);
  }

  public UWindow(Window owner, GraphicsConfiguration gc) {
    super(owner, gc);
  }

  public UWindow(Window owner) {
    super(owner);
  }

}
