/*
 * A JList serves as a table's row header, with one list entry per table view row and one extra
 * entry when the table has a total-line model. Check states live in checkStates, indexed by model
 * row. CheckModel maps each list index through convertRowIndexToModel. It keeps that list in step
 * by listening to the table model, where inserts and deletes shift states, to the row sorter,
 * which only repaints, and to table property changes, which rebind to a new model or sorter and
 * adopt a new selection model. Clicking the right end of a cell toggles that row, and the
 * select-all box in the upper-left component sets every checkable row. The list shares the table's
 * selection model, so both always show the same selected rows.
 */
package com.torderio.smartclient.component.table;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * 表格的行头：每行一个标题和一个复选框，合计行另占一项。列表的第i项是表格第i行(视图)的勾选状态，
 * 状态按模型行保存，所以排序后仍跟随原来的行。
 */
public class TableRowHeader extends JList {

    private final JGroupableTable table;

    private final RowHeaderRenderer renderer;

    private RowHeaderModel rowHeaderModel = new DefaultHeaderModel();

    /**
     * When false, the select-all box is hidden and clicks on cells never toggle a check.
     */
    private boolean showCheckedColumn = true;

    /**
     * When false, the select-all box is disabled and clicks are ignored; setChecked still changes
     * states from code.
     */
    private boolean checkEnabled = true;

    /** Check states by model row. */
    private final List<Boolean> checkStates = new ArrayList<Boolean>();

    private final JCheckBox headerCheckBox = new JCheckBox();

    /**
     * Holds the bordered select-all box at its bottom; getRowHeaderUpperLeftComponent hands it out
     * for the scroll pane's corner.
     */
    private final JPanel upperLeftComponent = new JPanel(new BorderLayout());

    /**
     * Remembered so that listen can detach from the previous model after the table swaps it.
     */
    private TableModel tableModel;

    /**
     * Remembered for the same reason as tableModel; may be null when the table has no sorter.
     */
    private RowSorter<?> rowSorter;

    private final CheckModel checkModel = new CheckModel();

    private class CheckModel extends AbstractListModel implements TableModelListener,
            RowSorterListener, PropertyChangeListener {

        /**
         * For example, 5 table rows plus a total line give 6 entries, and index 5 is the total
         * line.
         */
        public int getSize() {
            return table.getRowCount() + (table.getTotalLineModel() != null ? 1 : 0);
        }

        public Object getElementAt(int index) {
            // The total-line entry, and any index past the table rows, is never checked.
            if (index >= table.getRowCount()) {
                return Boolean.FALSE;
            }
            // The view index is converted to a model index, so a check stays with its row through
            // sorting.
            return checkStates.get(table.convertRowIndexToModel(index));
        }

        /**
         * Event rows are model rows, which is how checkStates is indexed.
         */
        public void tableChanged(TableModelEvent e) {
            int first = e.getFirstRow();
            // The last row is clamped because a whole-table event reports Integer.MAX_VALUE as its
            // last row.
            int last = Math.min(e.getLastRow(), tableModel.getRowCount() - 1);
            // For example, inserting rows 3–4 adds two FALSE entries at 3, and the old states of
            // rows 3 onward move down by 2. An insert starting beyond the list is left to
            // resizeStates to pad.
            if (e.getType() == TableModelEvent.INSERT && first >= 0 && first <= checkStates.size()) {
                checkStates.addAll(first, Collections.nCopies(last - first + 1, Boolean.FALSE));
            } else if (e.getType() == TableModelEvent.DELETE && first >= 0) {
                // For example, deleting rows 2–3 of 6 leaves 4 states, and those of old rows 4 and
                // 5 move to 2 and 3.
                checkStates.subList(first, Math.min(e.getLastRow() + 1, checkStates.size())).clear();
            }
            // Updates and whole-table changes only get their count matched here, so the surviving
            // states stay with their position.
            resizeStates();
            refresh();
        }

        /**
         * Sorting only reorders the view, and states are kept by model row, so a repaint is
         * enough.
         */
        public void sorterChanged(RowSorterEvent e) {
            refresh();
        }

        public void propertyChange(PropertyChangeEvent evt) {
            if ("model".equals(evt.getPropertyName()) || "rowSorter".equals(evt.getPropertyName())) {
                // A replaced model clears all checks, while a new sorter on the same model keeps
                // them.
                listen();
            } else if ("selectionModel".equals(evt.getPropertyName())) {
                // Keeps the list and table sharing one selection model after the table replaces
                // its own.
                setSelectionModel(table.getSelectionModel());
            }
            refresh();
        }

        /**
         * The row is a list index, which is also a view row, and only that cell is repainted.
         */
        void rowChanged(int row) {
            fireContentsChanged(this, row, row);
        }

        /**
         * Math.max keeps the fired range valid when the list is empty (0..0).
         */
        void refresh() {
            // Recomputes every cell height and width, and repaints.
            fireContentsChanged(this, 0, Math.max(getSize() - 1, 0));
        }
    }

    public TableRowHeader(JGroupableTable table, RowHeaderRenderer renderer) {
        super();
        this.table = table;
        this.renderer = renderer;
        // The model is installed before listen binds it to the table model and sorter, and the
        // property listener keeps it bound afterwards.
        setModel(checkModel);
        setCellRenderer(renderer);
        setFocusable(false);
        setSelectionModel(table.getSelectionModel());
        listen();
        table.addPropertyChangeListener(checkModel);

        headerCheckBox.setHorizontalAlignment(JCheckBox.RIGHT);
        headerCheckBox.setBackground(rowHeaderModel.getHeaderCheckBoxBackground());
        upperLeftComponent.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        upperLeftComponent.add(headerCheckBox, BorderLayout.SOUTH);
        headerCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only view rows are walked, so the total line is never set, and rows that are not
                // checkable keep their state.
                for (int i = 0; i < TableRowHeader.this.table.getRowCount(); i++) {
                    if (rowHeaderModel.isCheckable(i)) {
                        setChecked(i, headerCheckBox.isSelected());
                    }
                }
            }
        });

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // locationToIndex gives the nearest cell even below the last one, so the bounds
                // check further down is needed.
                int index = locationToIndex(e.getPoint());
                // The early return skips right and middle clicks, the total line, hidden or
                // disabled checks, and rows the model marks not checkable.
                if (!SwingUtilities.isLeftMouseButton(e) || index < 0
                        || index >= TableRowHeader.this.table.getRowCount() || !isShowCheckedColumn()
                        || !isCheckEnabled() || !rowHeaderModel.isCheckable(index)) {
                    return;
                }
                Rectangle bounds = getCellBounds(index, index);
                // The check box sits at the right end of the cell.
                int checkBoxWidth = TableRowHeader.this.renderer.checkBox.getPreferredSize().width;
                // For example, with a cell at x=0 that is 80 wide and a box 20 wide, only clicks
                // with x ≥ 60 toggle.
                if (bounds.contains(e.getPoint()) && e.getX() >= bounds.x + bounds.width - checkBoxWidth) {
                    setChecked(index, !isChecked(index));
                }
            }
        });
        updateShowCheckedColumn();
    }

    /** Follows the table's current model and row sorter. */
    private void listen() {
        // Detaching first stops an old model from still firing into checkStates after the swap.
        if (tableModel != null) {
            tableModel.removeTableModelListener(checkModel);
        }
        // States are cleared only when the model object itself changes, so rebinding for a sorter
        // change keeps the checks.
        if (tableModel != table.getModel()) {
            checkStates.clear();
        }
        tableModel = table.getModel();
        tableModel.addTableModelListener(checkModel);
        resizeStates();
        if (rowSorter != null) {
            rowSorter.removeRowSorterListener(checkModel);
        }
        rowSorter = table.getRowSorter();
        if (rowSorter != null) {
            rowSorter.addRowSorterListener(checkModel);
        }
    }

    /**
     * Pads with FALSE or trims from the end so there is exactly one state per model row, which
     * getElementAt relies on.
     */
    private void resizeStates() {
        int rows = tableModel.getRowCount();
        while (checkStates.size() < rows) {
            checkStates.add(Boolean.FALSE);
        }
        while (checkStates.size() > rows) {
            checkStates.remove(checkStates.size() - 1);
        }
    }

    /** The cells are as wide as the widest title with the selection icon and the check box. */
    @Override
    public int getFixedCellWidth() {
        // Every entry, the total line included, is rendered just to measure it. The width is the
        // label plus, when visible, the box. The result is at least the select-all box's width, so
        // the header column never gets narrower than its corner.
        int width = 0;
        for (int i = 0; i < checkModel.getSize(); i++) {
            renderer.getListCellRendererComponent(this, checkModel.getElementAt(i), i, true, false);
            int w = renderer.label.getPreferredSize().width;
            if (renderer.checkBox.isVisible()) {
                w += renderer.checkBox.getPreferredSize().width;
            }
            width = Math.max(width, w);
        }
        return Math.max(width, headerCheckBox.getPreferredSize().width);
    }

    private void updateShowCheckedColumn() {
        headerCheckBox.setVisible(showCheckedColumn);
        // A refresh makes the list recompute cell widths after the box is shown or hidden.
        checkModel.refresh();
    }

    /**
     * @param row 视图中的行
     */
    public boolean isChecked(int row) {
        // Returns false for the total-line index.
        return (Boolean) checkModel.getElementAt(row);
    }

    /**
     * @param row 视图中的行
     */
    public void setChecked(int row, boolean checked) {
        // The view row is stored under its model row, and only that list cell is repainted.
        checkStates.set(table.convertRowIndexToModel(row), checked);
        checkModel.rowChanged(row);
    }

    public RowHeaderModel getRowHeaderModel() {
        return rowHeaderModel;
    }

    public void setRowHeaderModel(RowHeaderModel rowHeaderModel) {
        this.rowHeaderModel = rowHeaderModel;
        headerCheckBox.setBackground(rowHeaderModel.getHeaderCheckBoxBackground());
        // A refresh redraws every cell, since titles and checkability may differ under the new
        // model.
        checkModel.refresh();
    }

    public boolean isShowCheckedColumn() {
        return showCheckedColumn;
    }

    public void setShowCheckedColumn(boolean showCheckedColumn) {
        this.showCheckedColumn = showCheckedColumn;
        updateShowCheckedColumn();
    }

    public boolean isCheckEnabled() {
        return checkEnabled;
    }

    public void setCheckEnabled(boolean checkEnabled) {
        this.checkEnabled = checkEnabled;
        headerCheckBox.setEnabled(checkEnabled);
        repaint();
    }

    /**
     * 放在滚动面板左上角的组件，含全选复选框
     */
    public JComponent getRowHeaderUpperLeftComponent() {
        return upperLeftComponent;
    }

}
