/*
 * Subclasses the Swing color chooser, forwarding each constructor unchanged to JColorChooser.
 */
package com.torderio.smartclient.component.base;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.colorchooser.ColorSelectionModel;

public class UColorChooser extends JColorChooser {

  private static final long serialVersionUID = -1775040646193078515L;

  public UColorChooser() {
    super();
  }

  public UColorChooser(Color initialColor) {
    super(initialColor);
  }

  /**
   * Supplying a model lets the chooser share its selected color with other code holding that
   * model.
   */
  public UColorChooser(ColorSelectionModel model) {
    super(model);
  }

}
