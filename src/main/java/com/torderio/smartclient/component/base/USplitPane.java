/*
 * Subclasses the Swing split pane; each constructor forwards unchanged to JSplitPane.
 */
package com.torderio.smartclient.component.base;

import java.awt.Component;

import javax.swing.JSplitPane;

public class USplitPane extends JSplitPane {

  private static final long serialVersionUID = -7675362129805619703L;

  public USplitPane() {
    super();
  }

  /**
   * newOrientation is HORIZONTAL_SPLIT or VERTICAL_SPLIT, and in a vertical split the left
   * component is placed on top; continuous layout redraws the children while the divider is
   * dragged instead of after release.
   */
  public USplitPane(int newOrientation, boolean newContinuousLayout, Component newLeftComponent,
      Component newRightComponent) {
    super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
  }

  public USplitPane(int newOrientation, boolean newContinuousLayout) {
    super(newOrientation, newContinuousLayout);
  }

  public USplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent) {
    super(newOrientation, newLeftComponent, newRightComponent);
  }

  public USplitPane(int newOrientation) {
    super(newOrientation);
  }

}
