/*
 * Check box editor that maps any pair of cell values to checked and unchecked. For example, with
 * trueValue "Y" and falseValue "N", a cell holding "Y" shows checked, while "N", null or any other
 * value shows unchecked. On commit a checked box yields "Y" and an unchecked one "N". The
 * no-argument form uses Boolean true and false.
 */
package com.torderio.smartclient.component.table;

import java.awt.Component;
import java.util.Objects;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;

public class CheckBoxCellEditor extends DefaultCellEditor {
  private Object trueVal;
  private Object falseVal;


  public CheckBoxCellEditor(JCheckBox checkBox, Object trueValue, Object falseValue) {
    super(checkBox);
    checkBox.setHorizontalAlignment(SwingConstants.CENTER);
    this.trueVal = trueValue;
    this.falseVal = falseValue;
  }

  public CheckBoxCellEditor() {
    this(new JCheckBox(), true, false);
  }

  public CheckBoxCellEditor(Object trueValue, Object falseValue) {
    this(new JCheckBox(), trueValue, falseValue);
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
      int row, int column) {
    // Objects.equals leaves a null value unchecked unless trueVal is also null.
    Boolean val = Objects.equals(value, trueVal);
    return super.getTableCellEditorComponent(table, val, isSelected, row, column);
  }

  @Override
  public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected,
      boolean expanded, boolean leaf, int row) {
    Boolean val = Objects.equals(value, trueVal);
    return super.getTreeCellEditorComponent(tree, val, isSelected, expanded, leaf, row);
  }

  public Object getCellEditorValue() {
    Object obj = super.getCellEditorValue();
    return obj instanceof Boolean && ((Boolean) obj).booleanValue() ? trueVal : falseVal;
  }
}
