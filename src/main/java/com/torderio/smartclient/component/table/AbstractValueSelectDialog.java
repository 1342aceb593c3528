/*
 * Modal OK/Cancel frame for picking a value for a table cell. executeSelect stores the cell's
 * position and table and preselects the current value. It then blocks in setVisible until a
 * subclass's doOK or cancel hides the dialog, and returns returnValue. Subclasses supply the
 * center component and enable OK when a choice is valid.
 */
package com.torderio.smartclient.component.table;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public abstract class AbstractValueSelectDialog extends JDialog implements ValueSelect {

  public AbstractValueSelectDialog(Window window) {
    super(window);
    initialization();
  }

  public AbstractValueSelectDialog() {
    initialization();
  }

  /**
   * Set to the current value on each call, so a cancel returns that value unchanged; doOK
   * overwrites it before hiding.
   */
  protected Object returnValue = null;

  protected JPanel buttomPanel = new JPanel();
  private JButton btnOK = new JButton();
  private JButton btnCancel = new JButton();
  protected JTable table;
  /**
   * Cell coordinates and table of the current executeSelect call, kept for subclasses.
   */
  protected int row, column;


  public Object executeSelect(Object currentValue, int row, int column, JTable table,
      Point buttonLocation) {
    this.row = row;
    this.column = column;
    this.table = table;
    returnValue = currentValue;
    selectItem(currentValue);
    // Blocks here because the dialog is modal; the next line runs only after the dialog is hidden.
    setVisible(true);
    return returnValue;

  }

  public void cancel() {
    setVisible(false);
  }

  public abstract void doOK();

  public abstract void selectItem(Object value);

  private void initialization() {
    setResizable(false);
    setModal(true);
    getContentPane().setLayout(new BorderLayout());
    buttomPanel.setLayout(new GridBagLayout());
    // OK starts disabled, and subclasses turn it on through enableOKButton when a selection
    // qualifies.
    btnOK.setEnabled(false);
    // getComponentPanel is called during construction, before any subclass field initializers run,
    // so an override cannot rely on them yet.
    getContentPane().add(getComponentPanel(), BorderLayout.CENTER);
    btnOK.setMnemonic('O');
    btnCancel.setMnemonic('C');
    btnCancel.setText("取消(C)");
    getContentPane().add(buttomPanel, BorderLayout.SOUTH);
    btnOK.setText("确定(O)");
    // The OK cell's weight of 1.0 and east anchor push both buttons to the right edge, with 20
    // pixels left after Cancel.
    buttomPanel.add(btnOK, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    buttomPanel.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 20), 0, 0));
    // Enter anywhere in the window clicks OK and Escape clicks Cancel, so keys go through the same
    // listeners as the mouse.
    btnOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "actionOK");
    btnOK.getActionMap().put("actionOK", new AbstractAction() {

      private static final long serialVersionUID = -8889011228329323640L;

      public void actionPerformed(final ActionEvent e) {
        btnOK.doClick();
      }
    });

    btnCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "actionCancel");
    btnCancel.getActionMap().put("actionCancel", new AbstractAction() {

      private static final long serialVersionUID = 2541249442902079327L;

      public void actionPerformed(final ActionEvent e) {
        btnCancel.doClick();
      }
    });

    btnCancel.addActionListener(new ActionListener() {

      public void actionPerformed(final ActionEvent e) {
        cancel();
      }
    });

    btnOK.addActionListener(new ActionListener() {

      public void actionPerformed(final ActionEvent e) {
        doOK();
      }
    });
  }

  public abstract JComponent getComponentPanel();

  public void enableOKButton(boolean b) {
    btnOK.setEnabled(b);
  }

  public JButton getOKButton() {
    return btnOK;

  }

  public JButton getCancelButton() {
    return btnCancel;
  }
}
