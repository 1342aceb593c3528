/*
 * Accepts every row of any table; being package-private, it is used only within this package.
 */
package com.torderio.smartclient.component.table;

class DefaultRowFilter implements RowFilter {

  public boolean accept(final int row, final JGroupableTable table) {
    return true;
  }
}
