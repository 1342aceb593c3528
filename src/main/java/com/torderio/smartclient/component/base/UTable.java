/*
 * Subclasses the Swing table; each of its constructors forwards unchanged to JTable.
 */
package com.torderio.smartclient.component.base;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class UTable extends JTable {

  private static final long serialVersionUID = 9020582816942647252L;

  public UTable() {
    super();
  }

  /**
   * The row-count, array and vector constructors let Swing build a default table model from their
   * arguments.
   */
  public UTable(int numRows, int numColumns) {
    super(numRows, numColumns);
  }

  public UTable(Object[][] rowData, Object[] columnNames) {
    super(rowData, columnNames);
  }

  /**
   * Passing models directly lets the table share data, column and selection state with other code
   * holding the same models.
   */
  public UTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
    super(dm, cm, sm);
  }

  public UTable(TableModel dm, TableColumnModel cm) {
    super(dm, cm);
  }

  public UTable(TableModel dm) {
    super(dm);
  }

  public UTable(Vector rowData, Vector columnNames) {
    super(rowData, columnNames);
  }

}
