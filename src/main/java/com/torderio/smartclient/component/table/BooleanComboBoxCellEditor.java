/*
 * Edits a Boolean cell with a combo box holding true and false, each passed with its caller-given
 * display text to addItemDisplaLable.
 */
package com.torderio.smartclient.component.table;

import com.torderio.smartclient.component.JComboBoxEx;

import javax.swing.DefaultCellEditor;

public class BooleanComboBoxCellEditor extends DefaultCellEditor {
  public BooleanComboBoxCellEditor(final String trueDisplayText, final String falseDisplayText) {
    super(new JComboBoxEx(new Object[] {true, false}) {
      {
        addItemDisplaLable(true, trueDisplayText);
        addItemDisplaLable(false, falseDisplayText);
      }
    });
  }

}
