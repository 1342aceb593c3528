/*
 * Keeps row elements in insertion order; getRowElement throws IndexOutOfBoundsException for a bad
 * index, and getRowElements returns a new array each call.
 */
package com.torderio.smartclient.component.table;

import java.util.ArrayList;
import java.util.List;

public class DefaultHeaderComponent extends HeaderComponent {
  private List<RowElement> rowElements = new ArrayList<RowElement>();

  public RowElement getRowElement(int index) {
    return rowElements.get(index);
  }

  public void addRowElement(RowElement e) {
    rowElements.add(e);
  }

  public RowElement[] getRowElements() {
    return rowElements.toArray(new RowElement[0]);
  }
}
