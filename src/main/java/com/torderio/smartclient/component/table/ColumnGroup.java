/*
 * Describes one header group that spans a set of table columns, named by their identifiers, for a
 * JGroupableTableHeader. Membership is tested by identifier, so the group follows its columns as
 * they move. getHeadRects turns the members' current view positions and widths into header
 * rectangles, which can be painted with getHeaderRenderer and headerValue. The renderer is created
 * lazily from the header's default renderer.
 */
package com.torderio.smartclient.component.table;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ColumnGroup {

  /**
   * Member column identifiers in the order given; membership tests and lookups compare them with
   * equals.
   */
  protected List<Object> identifiers = new ArrayList<Object>();
  protected Object headerValue = "";
  protected TableCellRenderer headerRenderer = null;
  protected JGroupableTableHeader header = null;

  protected ColumnGroup(JGroupableTableHeader header, Object headerValue, Object[] identifiers)
      throws IllegalArgumentException {
    this.identifiers.addAll(Arrays.asList(identifiers));
    this.header = header;
    this.headerValue = headerValue;
  }

  public TableCellRenderer getHeaderRenderer() {
    if (headerRenderer == null) {
      headerRenderer = createDefaultTableCellRenderer();
    }
    return headerRenderer;
  }

  public void setHeaderRenderer(TableCellRenderer headerRenderer) {
    this.headerRenderer = headerRenderer;
  }

  protected TableCellRenderer createDefaultTableCellRenderer() {
    // The delegate is the header's default renderer at the moment of this first call; a later
    // change to that default is not picked up.
    final TableCellRenderer delegate = header.getDefaultRenderer();
    return new TableCellRenderer() {

      public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus,
            row, column);

        // Clears any icon the delegate set, so the group cell shows text only.
        if (comp instanceof JLabel) {
          ((JLabel) comp).setIcon(null);
        }
        return comp;
      }
    };
  }

  public Object getHeaderValue() {
    return headerValue;
  }

  public List<TableColumn> getTableColumns() {
    List<TableColumn> result = new Vector<TableColumn>();
    for (Object id : identifiers) {
      // JTable.getColumn throws IllegalArgumentException when no column in the table has this
      // identifier.
      result.add(header.getTable().getColumn(id));
    }
    return result;
  }

  public void setHeaderValue(Object value) {
    headerValue = value;
  }

  public boolean isInclude(TableColumn column) {
    if (identifiers.indexOf(column.getIdentifier()) > -1) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Builds one rectangle for each run of adjacent member columns in view order, so a group split
   * by column moves gives several rectangles. For example, members at view 0, 1 and 3 with
   * widths 75, 100 and 50 give one rectangle at column 0's x, 175 wide, and another at
   * column 3's x, 50 wide. The y is the height of the visible header component, or 0 if there is
   * none.
   */
  public Map<Rectangle, List<Object>> getHeadRects() {
    int hOffset = 0;
    if ((header.getHeaderComponent() != null) && header.getHeaderComponent().isVisible()) {
      hOffset = header.getHeaderComponent().getPreferredSize().height;
    }
    Map<Rectangle, List<Object>> rectMap = new LinkedHashMap<Rectangle, List<Object>>();
    TableColumnModel columnModel = header.getColumnModel();
    TableColumn column;
    // An x of -1 marks a run that has not started; the first member column sets the real x.
    Rectangle rect = new Rectangle(-1, 0, 0, 0);
    List<Object> idList = new ArrayList<Object>();
    for (int i = 0; i < columnModel.getColumnCount(); i++) {
      column = columnModel.getColumn(i);
      if (isInclude(column)) {
        idList.add(column.getIdentifier());
        Rectangle headerRect = header.getHeaderRect(i);
        rect.width += column.getWidth();
        // The run's height is the tallest member header rectangle.
        rect.height = Math.max(rect.height, headerRect.height);
        if (rect.x == -1) {
          rect.x = headerRect.x;
        }
        // A run ends at the last view column or where the next column is not a member.
        if ((i == columnModel.getColumnCount() - 1)
            || !isInclude(columnModel.getColumn(i + 1))) {
          rect.y = hOffset;
          rectMap.put(rect, idList);
          // A fresh list and rectangle for each run mean no map key changes after insertion, and
          // the LinkedHashMap keeps the runs in left-to-right order.
          idList = new ArrayList<Object>();
          rect = new Rectangle(-1, 0, 0, 0);
        }
      }
    }
    return rectMap;
  }

}
