/*
 * Subclasses the Swing frame; its constructors forward unchanged to JFrame.
 */
package com.torderio.smartclient.component.base;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JFrame;

public class UFrame extends JFrame {

  private static final long serialVersionUID = -7575732194823856517L;

  /**
   * Swing throws the declared HeadlessException here when no display is available.
   */
  public UFrame() throws HeadlessException {
    super();
  }

  public UFrame(GraphicsConfiguration gc) {
    super(gc);
  }

  public UFrame(String title, GraphicsConfiguration gc) {
    super(title, gc);
  }

  public UFrame(String title) throws HeadlessException {
    super(title);
  }

}
