/*
 * Subclasses the Swing progress bar; constructors forward unchanged to JProgressBar.
 */
package com.torderio.smartclient.component.base;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;

public class UProgressBar extends JProgressBar {

  private static final long serialVersionUID = 5606251533377156446L;

  public UProgressBar() {
    super();
  }

  public UProgressBar(BoundedRangeModel newModel) {
    super(newModel);
  }

  /**
   * orient is SwingConstants HORIZONTAL or VERTICAL; min and max bound the value range, which
   * Swing sets to 0 to 100 when omitted.
   */
  public UProgressBar(int orient, int min, int max) {
    super(orient, min, max);
  }

  public UProgressBar(int min, int max) {
    super(min, max);
  }

  public UProgressBar(int orient) {
    super(orient);
  }

}
