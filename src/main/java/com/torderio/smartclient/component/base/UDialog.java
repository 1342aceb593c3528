/*
 * Subclasses the Swing dialog and mirrors its constructor set, each forwarding its arguments
 * unchanged to JDialog. Owners may be a Dialog, a Frame or any Window; the first two families take
 * a boolean modal flag, while the Window family takes a ModalityType.
 */
package com.torderio.smartclient.component.base;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;

import javax.swing.JDialog;

public class UDialog extends JDialog {

  private static final long serialVersionUID = 1672856889151494137L;

  /**
   * With no owner, Swing sets a shared hidden frame as the owner.
   */
  public UDialog() {
    super();
  }

  /**
   * A true modal flag makes the dialog block input to other top-level windows while it is shown.
   */
  public UDialog(Dialog owner, boolean modal) {
    super(owner, modal);
  }

  /**
   * The GraphicsConfiguration picks the screen device the dialog is created on.
   */
  public UDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
  }

  public UDialog(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public UDialog(Dialog owner, String title) {
    super(owner, title);
  }

  public UDialog(Dialog owner) {
    super(owner);
  }

  public UDialog(Frame owner, boolean modal) {
    super(owner, modal);
  }

  public UDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
  }

  public UDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public UDialog(Frame owner, String title) {
    super(owner, title);
  }

  public UDialog(Frame owner) {
    super(owner);
  }

  /**
   * ModalityType is a nested type inherited from java.awt.Dialog, which is why it needs no import
   * here.
   */
  public UDialog(Window owner, ModalityType modalityType) {
    super(owner, modalityType);
  }

  public UDialog(Window owner, String title, ModalityType modalityType,
      GraphicsConfiguration gc) {
    super(owner, title, modalityType, gc);
  }

  public UDialog(Window owner, String title, ModalityType modalityType) {
    super(owner, title, modalityType);
  }

  public UDialog(Window owner, String title) {
    super(owner, title);
  }

  public UDialog(Window owner) {
    super(owner);
  }

}
