/*
 * Swing cell editor that shows a text field beside a button in one panel and returns a single
 * pending value, returnValue. getTableCellEditorComponent records the table and cell and seeds the
 * value. Typing and the button's ValueSelect both overwrite that value. stopCellEditing runs the
 * optional validator before the value is handed back. The button listener reads the recorded
 * table, row and column, so the panel must first have been returned by
 * getTableCellEditorComponent.
 */
package com.torderio.smartclient.component.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;

/**
 * 带选择按钮的编辑器
 * 
 */
public class EllipsisTableCellEditor extends AbstractCellEditor implements TableCellEditor {
    /** 编辑中最近的返回值 */
    private Object returnValue = null;

    /** 当前表格 */
    private JTable table = null;

    /** 单元格行 */
    private int row;

    /** 单元格列 */
    private int column;

    /** ellipsis面板元素 jtf+js */
    private EllipsisEditorPanel ellipsisPanel;

    /**
     * Optional validator; when null, stopCellEditing skips validation entirely.
     */
    private CellValueValidate cellValueValidate; // 单元格值的验证器

    private boolean allowEdit = true; // 是否允许编辑表格值

    /**
     * Set only through the four-argument constructor; the other constructors leave it false.
     */
    private boolean stopEdit = false; // 选择值后自动结束表格单元编辑状态

    /**
     * 表格列可以直接编辑 选择功能
     */
    public EllipsisTableCellEditor(final ValueSelect select) {
        // Editable text, no validator and no automatic stop after a selection.
        this(select, true, null);
    }

    /**
     * 自定义表格列是否可编辑
     */
    public EllipsisTableCellEditor(final ValueSelect select, boolean allowEdit) {
        this(select, allowEdit, null);
    }

    /**
     * 自定义是否可编辑，自定义表格值的编辑验证规则
     * 
     * @param select
     * @param allowEdit
     * @param cellValueValidate
     */
    public EllipsisTableCellEditor(final ValueSelect select, boolean allowEdit, boolean stopEdit,
            CellValueValidate cellValueValidate) {
        this(select, allowEdit, cellValueValidate);
        this.stopEdit = stopEdit;
    }

    /**
     * 自定义是否可编辑，自定义表格值的编辑验证规则
     * 
     * @param select
     * @param allowEdit
     * @param cellValueValidate
     */
    public EllipsisTableCellEditor(final ValueSelect select, boolean allowEdit,
            CellValueValidate cellValueValidate) {
        this.cellValueValidate = cellValueValidate;
        this.allowEdit = allowEdit;

        // 初始化面板
        ellipsisPanel = new EllipsisEditorPanel(allowEdit);

        // On every text change the pending value becomes the field's String, so a typed value is
        // returned as text even when editing began with another type.
        ellipsisPanel.getTextComponent().getDocument()
                .addDocumentListener(new DocumentListener() {

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        returnValue = ellipsisPanel.getTextComponent().getText();
                    }

                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        returnValue = ellipsisPanel.getTextComponent().getText();
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {

                        returnValue = ellipsisPanel.getTextComponent().getText();
                    }

                });

        // 按钮事件监听
        ellipsisPanel.getButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The selector receives the current pending value, the recorded cell and the
                // button's screen position, and its return value replaces the pending value.
                returnValue = select.executeSelect(returnValue, row, column, table, ellipsisPanel
                        .getButton().getLocationOnScreen());
                // 是否允许编辑
                if (allowEdit) {
                    // setText fires the document listener, which replaces the selected object with
                    // its text form. When allowEdit is false the object itself is kept, although
                    // the field does not show it.
                    ellipsisPanel.getTextComponent().setText(convertValueToText(returnValue));
                }
                // 若设置了选择后自动停止编辑，则自动停止
                if (stopEdit) {
                    // The editor the table currently holds is stopped, which goes through
                    // stopCellEditing and its validation; the isEditing check avoids a null
                    // editor.
                    if (table.isEditing()) {
                        table.getCellEditor().stopCellEditing();
                    }
                }
            }
        });
    }

    /**
     * Null is shown as an empty field; any other value uses toString.
     */
    protected String convertValueToText(Object value) {
        return (value == null) ? "" : value.toString();
    }

    /**
     * 渲染单元格
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int rowIndex, int vColIndex) {
        // Kept for the button listener, which passes them to the selector.
        this.table = table;
        this.row = rowIndex;
        this.column = vColIndex;

        JTextField textComponent = ellipsisPanel.getTextComponent();

        // Selection colours go to the text field's foreground and the panel's background.
        if (isSelected) {
            textComponent.setForeground(table.getSelectionForeground());
            ellipsisPanel.setBackground(table.getSelectionBackground());
        }

        Border border = null;
        // Falls back to the plain focus border when the selected-cell border is absent or the cell
        // is not selected.
        if (isSelected) {
            border = UIManager.getBorder("Table.focusSelectedCellHighlightBorder");
        }
        if (border == null) {
            border = UIManager.getBorder("Table.focusCellHighlightBorder");
        }
        ellipsisPanel.setBorder(border);

        // For unselected editable cells, look-and-feel focus colours are applied only when
        // defined.
        if (!isSelected && table.isCellEditable(rowIndex, vColIndex)) {
            Color col;
            col = UIManager.getColor("Table.focusCellForeground");
            if (col != null) {
                ellipsisPanel.setForeground(col);
            }

            col = UIManager.getColor("Table.focusCellBackground");
            if (col != null) {
                ellipsisPanel.setBackground(col);
            }
        }

        textComponent.setText(convertValueToText(value));

        // This comes after setText because setText has already set the pending value to the text;
        // resetting it means an untouched cell returns its original object.
        returnValue = value;

        SwingUtilities.updateComponentTreeUI(ellipsisPanel);

        // 开发编辑时 光标选中并获取焦点 以便编辑状态
        if (allowEdit) {
            // Selecting all the text lets the first keystroke replace the old value.
            textComponent.selectAll();
            textComponent.requestFocus();
        }

        return ellipsisPanel;
    }

    @Override
    public boolean shouldSelectCell(EventObject e) {
        return true;
    }

    public CellValueValidate getCellValueValidate() {
        return cellValueValidate;
    }

    public void setCellValueValidate(CellValueValidate cellValueValidate) {
        this.cellValueValidate = cellValueValidate;
    }

    /**
     * 取消编辑
     */
    public void cancelCellEditing() {
        super.cancelCellEditing();
    };

    /**
     * 停止编辑
     */
    public boolean stopCellEditing() {
        // 根据单元格规则验证
        if (cellValueValidate != null) {
            // A null, empty or whitespace-only message accepts the value.
            String message = cellValueValidate.validate(returnValue);
            if (message != null && !message.trim().equals("")) {
                JOptionPane.showMessageDialog(ellipsisPanel, message, "错误", JOptionPane.ERROR_MESSAGE);
                // Returning false keeps the editor open and fires no editing-stopped event.
                return false;
            }
        }
        return super.stopCellEditing();
    };

    public Object getCellEditorValue() {

        return returnValue;
    }

    public boolean isAllowEdit() {
        return allowEdit;
    }

    /**
     * As far as this editor decides, any event, including a single click, starts editing.
     */
    public boolean isCellEditable(EventObject evt) {
        return true;
    }
}
