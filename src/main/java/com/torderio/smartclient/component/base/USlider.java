/*
 * Subclasses the Swing slider, forwarding each constructor unchanged to JSlider.
 */
package com.torderio.smartclient.component.base;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;

public class USlider extends JSlider {

  private static final long serialVersionUID = -4309642239610184790L;

  public USlider() {
    super();
  }

  public USlider(BoundedRangeModel brm) {
    super(brm);
  }

  /**
   * Swing requires min <= value <= max and rejects an inverted range with an exception; omitted
   * bounds default to 0 to 100 with value 50.
   */
  public USlider(int orientation, int min, int max, int value) {
    super(orientation, min, max, value);
  }

  public USlider(int min, int max, int value) {
    super(min, max, value);
  }

  public USlider(int min, int max) {
    super(min, max);
  }

  public USlider(int orientation) {
    super(orientation);
  }

}
