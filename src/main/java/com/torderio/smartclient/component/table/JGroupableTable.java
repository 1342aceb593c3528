/*
 * Extends JTable with a HideableTableColumnModel, a JGroupableTableHeader, a lazily made row
 * header placed in the enclosing scroll pane, a totals line model and renderer, and a header popup
 * of per-column check boxes. Column order, widths and hidden columns are serialized into a map
 * kept in a PreferenceStore under the table's name. They are saved after a header drag or a check
 * box change, and restored whenever columns are rebuilt from the model or the table joins a
 * hierarchy. export2Excel writes header, filtered rows and totals into one jxl sheet through a
 * shared Row cursor.
 */
package com.torderio.smartclient.component.table;

import com.torderio.smartclient.component.util.ComponentUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * 可分组表头的表格：列分组表头、带复选框的行头、合计行、可隐藏的列及其用户设置的保存、导出Excel。
 */
public class JGroupableTable extends JTable {

    /**
     * Looked up in UIManager by updateUI; the delegate is registered under it when missing.
     */
    private static final String uiClassID = "GroupableTableUI";

    /**
     * Keys of the map that saveState fills and restoreState reads; the map is stored in serialized
     * form.
     */
    private static final String COLUMN_ORDER_KEY = "COLUMN_ORDER_KEY";

    private static final String COLUMN_WIDTH_KEY = "COLUMN_WIDTH_KEY";

    private static final String HIDDEN_COLUMNS_KEY = "HIDDEN_COLUMNS_KEY";

    /**
     * The sheet row the export writes next.
     */
    public static class Row {
        /**
         * Starts at sheet row 0; the header moves it by one or two, each exported data row by one,
         * and the totals line by one.
         */
        private int index = 0;

        public int getIndex() {
            return index;
        }

        public void inc() {
            index++;
        }
    }

    /**
     * Made on first use by getTableRowHeader, not in the constructor.
     */
    private TableRowHeader tableRowHeader;

    private TotalLineModel totalLineModel;

    /**
     * Taken from the row height at construction.
     */
    private int totalLineHeight;

    private TotalLineCellRenderer totalLineCellRenderer = new TotalLineCellRenderer() {
        private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

        public Component getTableTotalLineCellRendererComponent(JTable table, Object value, int column) {
            // Row -1, unselected and without focus: a totals cell is drawn as a plain cell of its
            // column.
            return renderer.getTableCellRendererComponent(table, value, false, false, -1, column);
        }
    };

    /**
     * False by default, so prepareRenderer repaints unselected cells with getCellBackground.
     */
    private boolean useCellRendererColor = false;

    private boolean showTableHeaderPopupMenu = true;

    protected JPopupMenu popupMenu;

    /** One check box per column of the column model, hidden ones included. */
    protected Map<JCheckBox, TableColumn> checkBoxColumnMap = new LinkedHashMap<JCheckBox, TableColumn>();

    /**
     * Setting it to null turns both saving and restoring off.
     */
    private PreferenceStore preferenceStore = new DefaultPreferenceStore();

    private EventListenerList columnResizeListenerList = new EventListenerList();

    private CellFormatPrivoder cellFormatPrivoder = new DefaultCellFormatPrivoder();

    private RowFilter rowFilter = new DefaultRowFilter();

    private ColumnFilter columnFilter = new DefaultColumnFilter();

    public JGroupableTable() {
        super();
        totalLineHeight = getRowHeight();
        getTableHeader().addMouseListener(new MouseAdapter() {
            // Popup triggers come on press on some platforms and on release on others, so both
            // events are checked.
            @Override
            public void mousePressed(MouseEvent e) {
                maybeShowPopupMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // A drag that moved or resized a column ends here.
                if (!maybeShowPopupMenu(e)) {
                    savePreferences();
                }
            }
        });
    }

    /**
     * Returns true only when the menu was shown, so a release that opened it saves nothing.
     */
    private boolean maybeShowPopupMenu(MouseEvent e) {
        if (e.isPopupTrigger() && isShowTableHeaderPopupMenu()) {
            showPopupMenu(e.getComponent(), e.getX(), e.getY());
            return true;
        }
        return false;
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    @Override
    public void updateUI() {
        // The delegate is registered in the look and feel defaults, which a look and feel change
        // replaces, so the check runs on every call.
        if (UIManager.get(uiClassID) == null) {
            UIManager.getLookAndFeelDefaults().put(uiClassID,
                    "com.torderio.smartclient.plaf.basic.BasicGroupableTableUI");
        }
        super.updateUI();
        // The popup is outside the table's component tree, so it is brought to the new look and
        // feel here; it stays null until first shown.
        if (popupMenu != null) {
            SwingUtilities.updateComponentTreeUI(popupMenu);
        }
    }

    @Override
    protected TableColumnModel createDefaultColumnModel() {
        // The popup menu and the preference code cast the column model to this type.
        return new HideableTableColumnModel();
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        // Built on the current column model; getTableHeader casts to this type, so a header of
        // another type set later fails there.
        return new JGroupableTableHeader(columnModel);
    }

    @Override
    public JGroupableTableHeader getTableHeader() {
        return (JGroupableTableHeader) super.getTableHeader();
    }

    /**
     * Hiding only hides a column in a HideableTableColumnModel, so the old model's columns are
     * dropped with a new column model before the new ones are made.
     */
    @Override
    public void createDefaultColumnsFromModel() {
        if (getModel() != null && columnModel instanceof HideableTableColumnModel) {
            setColumnModel(createDefaultColumnModel());
        }
        super.createDefaultColumnsFromModel();
        // After the rebuild the saved order, widths and hidden columns are applied to the new
        // columns.
        restorePreferences();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Restores again on joining a hierarchy, so a name set after construction still takes
        // effect.
        restorePreferences();
    }

    /**
     * Puts the row header and its upper-left component into the enclosing scroll pane.
     */
    @Override
    protected void configureEnclosingScrollPane() {
        super.configureEnclosingScrollPane();
        Container parent = SwingUtilities.getUnwrappedParent(this);
        if (parent instanceof JViewport && parent.getParent() instanceof JScrollPane) {
            JScrollPane scrollPane = (JScrollPane) parent.getParent();
            // Only when the table is the scroll pane's main view, not a view placed elsewhere in
            // it.
            if (scrollPane.getViewport() == parent) {
                scrollPane.setRowHeaderView(getTableRowHeader());
                scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER,
                        getTableRowHeader().getRowHeaderUpperLeftComponent());
            }
        }
    }

    public TableRowHeader getTableRowHeader() {
        if (tableRowHeader == null) {
            tableRowHeader = createDefaultTableRowHeader();
        }
        return tableRowHeader;
    }

    protected TableRowHeader createDefaultTableRowHeader() {
        return new TableRowHeader(this, new RowHeaderRenderer(this));
    }

    public void setShowCheckedColumn(boolean showCheckedColumn) {
        getTableRowHeader().setShowCheckedColumn(showCheckedColumn);
    }

    /**
     * The text the cell shows: the renderer's label text, or else the value's text.
     */
    public Object getDisplayValueAt(int row, int column) {
        // prepareRenderer runs the full renderer setup, so the text is what the cell shows, such
        // as a formatted number; a renderer that is not a JLabel, such as a check box, falls back
        // to the model value's toString.
        Component comp = prepareRenderer(getCellRenderer(row, column), row, column);
        if (comp instanceof JLabel) {
            return ((JLabel) comp).getText();
        }
        Object value = getValueAt(row, column);
        return value == null ? "" : value.toString();
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component comp = super.prepareRenderer(renderer, row, column);
        // Selected cells keep the selection colour the renderer set.
        if (!useCellRendererColor && !isCellSelected(row, column)) {
            comp.setBackground(getCellBackground(row, column));
        }
        return comp;
    }

    /**
     * The row header follows the row's new height.
     */
    @Override
    public void setRowHeight(int row, int rowHeight) {
        super.setRowHeight(row, rowHeight);
        // The row header's list gets the same height, so its rows stay level with the table's.
        ComponentUtilities.setListRowHeight(getTableRowHeader(), row, rowHeight);
    }

    protected Color getCellBackground(int row, int column) {
        // Hook for subclasses; by default every unselected cell gets the table background.
        return getBackground();
    }

    /**
     * @param useCellRendererColor true keeps the renderer's own background instead of
     *            getCellBackground
     */
    public void setUseCellRendererColor(boolean useCellRendererColor) {
        this.useCellRendererColor = useCellRendererColor;
        repaint();
    }

    // ///////////////////////////////////////////////////
    // 合计行
    // ///////////////////////////////////////////////////

    public TotalLineModel getTotalLineModel() {
        return totalLineModel;
    }

    public void setTotalLineModel(TotalLineModel totalLineModel) {
        TotalLineModel old = this.totalLineModel;
        this.totalLineModel = totalLineModel;
        firePropertyChange("totalLineModel", old, totalLineModel);
        // The table is revalidated and repainted for the new totals line.
        resizeAndRepaint();
    }

    public int getTotalLineHeight() {
        return totalLineHeight;
    }

    public void setTotalLineHeight(int totalLineHeight) {
        int old = this.totalLineHeight;
        this.totalLineHeight = totalLineHeight;
        // Only the property change is fired; nothing is revalidated or repainted here.
        firePropertyChange("totalLineHeight", old, totalLineHeight);
    }

    /**
     * The totals line lies right below the last row.
     */
    public Point getTotalLineLocation() {
        int rowCount = getRowCount();
        // For example, 10 rows of 16 pixels give y = 160, the bottom of row 9 with spacing; an
        // empty table gives 0.
        return new Point(0, rowCount == 0 ? 0 : (int) getCellRect(rowCount - 1, 0, true).getMaxY());
    }

    public TotalLineCellRenderer getTotalLineCellRenderer() {
        return totalLineCellRenderer;
    }

    // ///////////////////////////////////////////////////
    // 表头弹出菜单
    // ///////////////////////////////////////////////////

    public boolean isShowTableHeaderPopupMenu() {
        return showTableHeaderPopupMenu;
    }

    public void setShowTableHeaderPopupMenu(boolean showTableHeaderPopupMenu) {
        this.showTableHeaderPopupMenu = showTableHeaderPopupMenu;
    }

    protected void showPopupMenu(Component invoker, int x, int y) {
        // The menu is rebuilt on every show, so it lists the current columns and their shown
        // state.
        updatePopupMenu();
        updatePopupMenuComponentEnable();
        popupMenu.show(invoker, x, y);
    }

    /**
     * Rebuilds the menu with one check box per column, ticked while the column shows.
     */
    protected void updatePopupMenu() {
        if (popupMenu == null) {
            popupMenu = new JPopupMenu();
            popupMenu.setLayout(new ScrollableMenuLayout());
        }
        popupMenu.removeAll();
        // Old check boxes are dropped along with their listeners and map entries.
        checkBoxColumnMap.clear();
        final HideableTableColumnModel model = (HideableTableColumnModel) getColumnModel();
        // A box starts ticked unless its column is in the hidden list; TableColumn does not
        // override equals, so contains compares by identity.
        List<TableColumn> hidden = java.util.Arrays.asList(model.getHidedTableColumns());
        for (final TableColumn column : model.getAllTableColumns()) {
            final JCheckBox checkBox = new JCheckBox(String.valueOf(column.getHeaderValue()),
                    !hidden.contains(column));
            checkBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // A check box has already toggled when its action fires, so a tick shows the
                    // column and an untick hides it.
                    if (checkBox.isSelected()) {
                        model.addColumn(column);
                    } else {
                        model.removeColumn(column);
                    }
                    updatePopupMenuComponentEnable();
                    // Each change is saved at once.
                    savePreferences();
                }
            });
            checkBoxColumnMap.put(checkBox, column);
            popupMenu.add(checkBox);
        }
    }

    /**
     * The last showing column cannot be hidden.
     */
    protected void updatePopupMenuComponentEnable() {
        // The number of shown columns. For example, with three shown, hiding two leaves one and
        // disables its ticked box; unticked boxes stay enabled so hidden columns can return.
        int showing = getColumnModel().getColumnCount();
        for (JCheckBox checkBox : checkBoxColumnMap.keySet()) {
            checkBox.setEnabled(!(checkBox.isSelected() && showing == 1));
            checkBox.setToolTipText(null);
        }
    }

    // ///////////////////////////////////////////////////
    // 用户设置
    // ///////////////////////////////////////////////////

    public PreferenceStore getPreferenceStore() {
        return preferenceStore;
    }

    public void setPreferenceStore(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    /**
     * Saves column order, widths and hidden columns under the table's name; a table without a
     * name saves nothing.
     */
    public void savePreferences() {
        if (getName() == null || preferenceStore == null) {
            return;
        }
        // Java serialization: every column identifier must be serializable, or writeObject throws
        // NotSerializableException, which is printed, and nothing is saved.
        Map<Object, Object> map = new HashMap<Object, Object>();
        saveState(map);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(map);
            out.close();
            // Stored under the table's name, so tables with the same name share settings.
            preferenceStore.save(getName(), bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void restorePreferences() {
        // Runs from the JTable constructor too, before this class's fields are set.
        if (getName() == null || preferenceStore == null) {
            return;
        }
        byte[] data = preferenceStore.load(getName());
        // null means nothing was saved under this name.
        if (data == null) {
            return;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            restoreState((Map<Object, Object>) in.readObject());
            in.close();
        } catch (Exception e) {
            // Any failure, such as unreadable data, is printed and not passed on.
            e.printStackTrace();
        }
    }

    protected void saveState(Map<Object, Object> map) {
        HideableTableColumnModel model = (HideableTableColumnModel) getColumnModel();
        ArrayList<Object> order = new ArrayList<Object>();
        HashMap<Object, Integer> widths = new HashMap<Object, Integer>();
        // Every column, shown or hidden, is recorded by identifier together with its preferred
        // width.
        for (TableColumn column : model.getAllTableColumns()) {
            order.add(column.getIdentifier());
            widths.put(column.getIdentifier(), column.getPreferredWidth());
        }
        ArrayList<Object> hidden = new ArrayList<Object>();
        for (TableColumn column : model.getHidedTableColumns()) {
            hidden.add(column.getIdentifier());
        }
        map.put(COLUMN_ORDER_KEY, order);
        map.put(COLUMN_WIDTH_KEY, widths);
        map.put(HIDDEN_COLUMNS_KEY, hidden);
    }

    /**
     * Saved columns that the table no longer has are skipped.
     */
    @SuppressWarnings("unchecked")
    protected void restoreState(Map<Object, Object> map) {
        HideableTableColumnModel model = (HideableTableColumnModel) getColumnModel();
        List<Object> order = (List<Object>) map.get(COLUMN_ORDER_KEY);
        Map<Object, Integer> widths = (Map<Object, Integer>) map.get(COLUMN_WIDTH_KEY);
        List<Object> hidden = (List<Object>) map.get(HIDDEN_COLUMNS_KEY);
        // A map missing any of the three entries is ignored as a whole.
        if (order == null || widths == null || hidden == null) {
            return;
        }
        // Hidden columns are shown first so the ordering below sees every column; they are hidden
        // again at the end.
        for (TableColumn column : model.getHidedTableColumns()) {
            model.addColumn(column);
        }
        int index = 0;
        // Each saved id is searched from the next free place onward and moved there. For example,
        // with columns A, B, C and saved order C, A: C moves from 2 to 0, giving C, A, B, and A is
        // already at 1; B, not saved, stays after them. Ids not found are skipped.
        for (Object id : order) {
            for (int i = index; i < model.getColumnCount(); i++) {
                if (id.equals(model.getColumn(i).getIdentifier())) {
                    model.moveColumn(i, index++);
                    break;
                }
            }
        }
        for (TableColumn column : model.getAllTableColumns()) {
            // Columns without a saved width keep their own.
            Integer width = widths.get(column.getIdentifier());
            if (width != null) {
                column.setPreferredWidth(width);
            }
            // Ids are compared with equals.
            if (hidden.contains(column.getIdentifier())) {
                model.removeColumn(column);
            }
        }
    }

    public void addColumnResizeListener(ColumnResizeListener listener) {
        columnResizeListenerList.add(ColumnResizeListener.class, listener);
    }

    public void removeColumnResizeListener(ColumnResizeListener listener) {
        columnResizeListenerList.remove(ColumnResizeListener.class, listener);
    }

    public void fireColumnResized(ColumnResizeEvent e) {
        // Each listener is called directly on the calling thread, before this method returns.
        for (ColumnResizeListener listener : columnResizeListenerList.getListeners(ColumnResizeListener.class)) {
            listener.columnResized(e);
        }
    }

    // ///////////////////////////////////////////////////
    // 导出Excel
    // ///////////////////////////////////////////////////

    public CellFormatPrivoder getCellFormatPrivoder() {
        return cellFormatPrivoder;
    }

    public void setCellFormatPrivoder(CellFormatPrivoder cellFormatPrivoder) {
        this.cellFormatPrivoder = cellFormatPrivoder;
    }

    public RowFilter getRowFilter() {
        return rowFilter;
    }

    public void setRowFilter(RowFilter rowFilter) {
        this.rowFilter = rowFilter;
    }

    public ColumnFilter getColumnFilter() {
        return columnFilter;
    }

    public void setColumnFilter(ColumnFilter columnFilter) {
        this.columnFilter = columnFilter;
    }

    /**
     * Writes the header, the rows and the totals line, as the table shows them, to an Excel
     * workbook.
     */
    public void export2Excel(String fileName, JProgressBar progressBar) throws IOException,
            WriteException {
        WritableWorkbook workbook = Workbook.createWorkbook(new File(fileName));
        try {
            WritableSheet sheet = workbook.createSheet("Sheet1", 0);
            // Header, data and totals share one Row cursor, so each part starts below the last.
            Row row = new Row();
            exportTableHeader(progressBar, sheet, row, getTableHeader(), columnFilter);
            exportTableData(progressBar, rowFilter, sheet, row, columnFilter);
            exportTotalLine(sheet, row, columnFilter);
            workbook.write();
        } finally {
            workbook.close();
        }
    }

    /** The view columns the filter accepts, in view order. */
    private List<Integer> exportedColumns(ColumnFilter columnFilter) {
        List<Integer> columns = new ArrayList<Integer>();
        // View indices, so hidden columns are never exported and moved columns keep their shown
        // order.
        for (int i = 0; i < getColumnCount(); i++) {
            if (columnFilter.accept(i, this)) {
                columns.add(i);
            }
        }
        return columns;
    }

    /**
     * With column groups the header takes two rows: a group is merged over its adjacent columns,
     * and an ungrouped column is merged over both rows. Header, data and totals line write each
     * column at its view index, as JLayerTable's header and merged cells do.
     */
    protected void exportTableHeader(JProgressBar progressBar, WritableSheet writableSheet, Row row,
            JGroupableTableHeader groupableHeader, ColumnFilter columnFilter) throws WriteException,
            RowsExceededException {
        int top = row.getIndex();
        boolean grouped = groupableHeader.getColumnGroupCount() > 0;
        List<Integer> columns = exportedColumns(columnFilter);
        // previous and groupStart track the current run of adjacent exported columns in one group;
        // groupStart is the run's position in columns.
        ColumnGroup previous = null;
        int groupStart = 0;
        for (int c = 0; c < columns.size(); c++) {
            int sheetColumn = columns.get(c);
            TableColumn column = columnModel.getColumn(sheetColumn);
            ColumnGroup group = groupableHeader.getColumnGroup(column);
            // A run has ended: it is merged across the top row only when it spans two or more
            // exported columns, from the sheet column of its first member to that of its last.
            if (group != previous && previous != null && c - 1 > groupStart) {
                writableSheet.mergeCells(columns.get(groupStart), top, columns.get(c - 1), top);
            }
            // The group text is written once, at the run's first column.
            if (group != null && group != previous) {
                groupStart = c;
                writableSheet.addCell(new Label(sheetColumn, top,
                        String.valueOf(group.getHeaderValue()), cellFormatPrivoder.getHeaderCellFormatAt(this)));
            }
            previous = group;
            // Grouped columns take the second header row; ungrouped ones take the first, merged
            // down over both rows when any group exists.
            int headerRow = group == null ? top : top + 1;
            writableSheet.addCell(new Label(sheetColumn, headerRow,
                    String.valueOf(column.getHeaderValue()), cellFormatPrivoder.getHeaderCellFormatAt(this)));
            if (grouped && group == null) {
                writableSheet.mergeCells(sheetColumn, top, sheetColumn, top + 1);
            }
        }
        // A run still open at the last column is merged here. For columns 编号, 姓名, 部门, 一月 to 六月
        // with groups 员工 and 上半年: 编号 is merged over both rows, 员工 is merged over sheet columns 1
        // to 2 when 一月 starts a new run, and 上半年 is merged over 3 to 8 here.
        if (previous != null && columns.size() - 1 > groupStart) {
            writableSheet.mergeCells(columns.get(groupStart), top, columns.get(columns.size() - 1),
                    top);
        }
        row.inc();
        // Two header rows whenever any group exists, even if no exported column is grouped.
        if (grouped) {
            row.inc();
        }
    }

    protected void exportTableData(JProgressBar progressBar, RowFilter rowFilter,
            WritableSheet writableSheet, Row row, ColumnFilter columnFilter) throws WriteException,
            RowsExceededException {
        List<Integer> columns = exportedColumns(columnFilter);
        int rowCount = getRowCount();
        // i is a view row, so rows are written in the view's sorted order, and rowFilter receives
        // view rows too.
        for (int i = 0; i < rowCount; i++) {
            if (rowFilter.accept(i, this)) {
                // Each cell gets its display text and a format chosen by view row and column.
                for (int c : columns) {
                    writableSheet.addCell(new Label(c, row.getIndex(), String.valueOf(getDisplayValueAt(i,
                            c)), cellFormatPrivoder.getDataCellFormatAt(i, c, this)));
                }
                row.inc();
            }
            // Progress counts every view row, written or not. Multiplying before dividing keeps
            // precision: with a range of 0 to 100 and 40 rows, i = 9 sets 10 * 100 / 40 = 25. With
            // no rows the loop never runs, so there is no division by zero.
            progressBar.setValue(progressBar.getMinimum() + (i + 1)
                    * (progressBar.getMaximum() - progressBar.getMinimum()) / rowCount);
        }
    }

    private void exportTotalLine(WritableSheet writableSheet, Row row, ColumnFilter columnFilter)
            throws WriteException, RowsExceededException {
        // Without a totals model no totals line is written.
        if (totalLineModel == null) {
            return;
        }
        List<Integer> columns = exportedColumns(columnFilter);
        for (int c : columns) {
            // The totals model is indexed by model column, while the sheet column and format use
            // the view column.
            Object value = totalLineModel.getTotalValuteAt(convertColumnIndexToModel(c));
            writableSheet.addCell(new Label(c, row.getIndex(), value == null ? "" : value.toString(),
                    cellFormatPrivoder.getTotalCellFormatAt(c, this)));
        }
        row.inc();
    }

}
