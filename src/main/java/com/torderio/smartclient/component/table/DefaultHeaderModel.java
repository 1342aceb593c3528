/*
 * Titles rows from one, so row 0 shows "1"; every row is checkable, and every check box background
 * is white through the header color.
 */
package com.torderio.smartclient.component.table;

import java.awt.Color;

public class DefaultHeaderModel implements RowHeaderModel {

  public String getRowTitle(final int row) {
    return Integer.toString(row + 1);
  }

  public boolean isCheckable(final int row) {
    return true;
  }

  public Color getCheckBoxBackground(final int row) {
    return getHeaderCheckBoxBackground();
  }

  public Color getHeaderCheckBoxBackground() {
    return Color.WHITE;
  }
}
