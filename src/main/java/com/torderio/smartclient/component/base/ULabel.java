/*
 * Subclasses the Swing label; every constructor forwards its arguments unchanged to JLabel.
 */
package com.torderio.smartclient.component.base;

import javax.swing.Icon;
import javax.swing.JLabel;

public class ULabel extends JLabel {

  private static final long serialVersionUID = -3838543174780779954L;

  public ULabel() {
    super();
  }

  /**
   * horizontalAlignment takes a SwingConstants value such as LEFT, CENTER or RIGHT; constructors
   * without it fall back to Swing's default alignment.
   */
  public ULabel(Icon image, int horizontalAlignment) {
    super(image, horizontalAlignment);
  }

  public ULabel(Icon image) {
    super(image);
  }

  public ULabel(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
  }

  public ULabel(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
  }

  public ULabel(String text) {
    super(text);
  }

}
