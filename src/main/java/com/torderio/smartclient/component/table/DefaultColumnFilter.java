/*
 * Accepts every column of any table, so no column is filtered out.
 */
package com.torderio.smartclient.component.table;

public class DefaultColumnFilter implements ColumnFilter {

  public boolean accept(final int column, final JGroupableTable table) {
    return true;
  }
}
