/*
 * Ellipsis panel whose client component is a text field, enabled only when allowEdit is true.
 */
package com.torderio.smartclient.component.table;

import javax.swing.JComponent;
import javax.swing.JTextField;

class EllipsisEditorPanel extends EllipsisPanel {
  private JTextField textField;


  EllipsisEditorPanel(final boolean allowEdit) {
    getTextComponent().setEnabled(allowEdit);
  }


  /**
   * Created lazily because EllipsisPanel's constructor calls getClientComponent before this
   * class's constructor body runs; with no field initializer, the field keeps that instance.
   */
  public JTextField getTextComponent() {
    if (textField == null) {
      textField = new JTextField();
    }
    return textField;
  }


  @Override
  public JComponent getClientComponent() {
    return getTextComponent();
  }

}
