/*
 * Carries the column whose width changed, with the JGroupableTable as source; the package-private
 * constructor limits creation to this package.
 */
package com.torderio.smartclient.component.table;

import java.util.EventObject;

import javax.swing.table.TableColumn;

public class ColumnResizeEvent extends EventObject {
  private TableColumn column;

  ColumnResizeEvent(JGroupableTable source, TableColumn column) {
    super(source);
    this.column = column;
  }

  public TableColumn getColumn() {
    return column;
  }

}
