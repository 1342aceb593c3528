/*
 * A report table whose body can carry merged cells, and whose header is a JLayerTableHeader with
 * labelled column groups on several layers. Each merged cell is a rectangular block of view cells
 * drawn as one centred label over the normal cells. The mergedCells list is the shared state:
 * paint draws it after the normal table, and exportTableData writes it into a jxl sheet after the
 * regular rows. A "model" property listener empties the list together with the header groups.
 * Header export writes each group as a merged block of spreadsheet cells, then gives each
 * ungrouped column a label spanning all layers.
 */
package com.torderio.smartclient.component.table;

import com.torderio.smartclient.component.table.reporttable.JReportTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class JLayerTable extends JReportTable {

    /**
     * Inclusive block from the top-left corner (fromRow, fromColumn) to the bottom-right corner
     * (toRow, toColumn). Painting treats the indices as view rows and columns, and export treats
     * them as sheet offsets from the first data row.
     */
    public static class MergedCell {
        private int fromRowIndex = -1;

        private int fromColumnIndex = -1;

        private int toRowIndex = -1;

        private int toColumnIndex = -1;

        private String text;

        public MergedCell(int fromRowIndex, int fromColumnIndex, int toRowIndex,
                          int toColumnIndex, String text) {
            

            this.fromRowIndex = fromRowIndex;
            this.fromColumnIndex = fromColumnIndex;

            this.toRowIndex = toRowIndex;
            this.toColumnIndex = toColumnIndex;

            this.text = text;
        }

        public int getFromRowIndex() {
            return fromRowIndex;
        }

        public int getFromColumnIndex() {
            return fromColumnIndex;
        }

        public int getToRowIndex() {
            return toRowIndex;
        }

        public int getToColumnIndex() {
            return toColumnIndex;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Kept in insertion order, so later cells paint over earlier ones where blocks overlap. There
     * is no duplicate check, so adding one cell twice paints and exports it twice.
     */
    private List<MergedCell> mergedCells = new Vector<MergedCell>();

    private TableCellRenderer mergedCellRenderer;

    /**
     * The listener is added after super(), so the model that JTable sets while constructing does
     * not trigger it. From then on, each setModel clears merged cells and header groups.
     */
    public JLayerTable() {
        super();

        this.setRowSelectionAllowed(false);

        installListeners();
    }

    public void addMergedCell(MergedCell cell) {
        mergedCells.add(cell);
        revalidate();
        repaint();
    }

    /**
     * MergedCell does not override equals, so only the same instance that was added is removed.
     */
    public void removeMergedCell(MergedCell cell) {
        mergedCells.remove(cell);
        revalidate();
        repaint();
    }

    public void removeAllMergedCells() {
        mergedCells.clear();
        revalidate();
        repaint();
    }

    /**
     * Created on first use and then shared by every merged cell; subclasses supply another by
     * overriding createDefaultMergedCellRenderer.
     */
    public TableCellRenderer getMergedCellRenderer() {
        if (mergedCellRenderer == null) {
            mergedCellRenderer = createDefaultMergedCellRenderer();
        }
        return mergedCellRenderer;
    }

    protected TableCellRenderer createDefaultMergedCellRenderer() {
        return new DefaultTableCellRenderer() {
            private Border border;

            {
                // The grid colour is read when the renderer is built, so a later setGridColor does
                // not change the border of merged cells.
                border = new JLayerTableHeader.CellBorder(getGridColor());
            }

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                                                           boolean isSelected, boolean hasFocus,
                                                           int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                                                    column);

                setHorizontalAlignment(JLabel.CENTER);
                setBorder(border);

                return this;
            }
        };
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        // Returning a JLayerTableHeader here is what lets getTableHeader and exportTableHeader
        // cast without checks; with a header of another type those casts throw ClassCastException.
        return new JLayerTableHeader(columnModel);
    }

    public JLayerTableHeader getTableHeader() {
        return (JLayerTableHeader) super.getTableHeader();
    }

    @Override
    public void paint(Graphics g) {
        // The normal cells and grid are painted first so the merged blocks can cover them.
        super.paint(g);
        Graphics2D g2d = (Graphics2D) g;
        paintMergedCells(g, g2d);
    }

    protected void installListeners() {
        this.addPropertyChangeListener("model", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // Merged cells and groups refer to the old model's rows and columns, so both are
                // dropped when the model changes.
                removeAllMergedCells();
                getTableHeader().removeAllGroups();
            }

        });

    }

    @Override
    protected void showPopupMenu(Component invoker, int x, int y) {
        // 不显示弹出菜单
    }

    protected void exportTableHeader(JProgressBar progressBar, WritableSheet writableSheet,
                                     Row row, JGroupableTableHeader groupableHeader,
                                     ColumnFilter columnFilter) throws WriteException,
                                                               RowsExceededException {
        WritableCellFormat headerFormat =
                                        this.getCellFormatPrivoder().getHeaderCellFormatAt(this);

        JLayerTableHeader header = (JLayerTableHeader) groupableHeader;

        // The start row is kept before the counter is advanced once per layer, because groups and
        // ungrouped labels are placed relative to it.
        int rowIndex = row.getIndex();

        // 移动至最后一行
        for (int i = 0; i < header.getLayerCount(); i++) {
            row.inc();
        }

        // 输出合并表头
        for (JLayerTableHeader.Group group : header.getGroups()) {
            // Groups hold TableColumn objects, so the sheet column is the column's current view
            // position. For example, take a group on layer 1 with height 2 over view columns 3 to
            // 5, starting at row 10. It is labelled at (3, 11) and merged from (3, 11) to (5, 12).
            int col = convertColumnIndexToView(group.getFromColumn().getModelIndex());
            int layerRow = rowIndex + group.getLayerIndex();

            Label label = new Label(col, layerRow, group.getText(), headerFormat);
            writableSheet.addCell(label);

            if (group.getLayerHeight() > 0 || !group.getFromColumn().equals(group.getToColumn())) {
                // 合并行和列
                int col2 = convertColumnIndexToView(group.getToColumn().getModelIndex());
                writableSheet.mergeCells(col, layerRow, col2, layerRow + group.getLayerHeight() - 1);
            }
        }

        // 输出表头
        class ColumnUtil {
            /**
             * True when the column's view index lies, inclusively, between the view indices of
             * some group's start and end columns. Such columns get no label of their own here.
             */
            public boolean isGroupInclude(TableColumn column) {
                int index = JLayerTable.this.convertColumnIndexToView(column.getModelIndex());
                for (JLayerTableHeader.Group group : header.getGroups()) {
                    int fromIndex =
                                  JLayerTable.this.convertColumnIndexToView(group.getFromColumn().getModelIndex());
                    int toIndex =
                                  JLayerTable.this.convertColumnIndexToView(group.getToColumn().getModelIndex());
                    if (index >= fromIndex && index <= toIndex) {
                        return true;
                    }
                }
                return false;
            }
        }
        ColumnUtil columnUtil = new ColumnUtil();
        // The column model is in view order, so i is both the view index and the sheet column. An
        // ungrouped column with three layers, starting at row 10, is labelled at row 10 and merged
        // down to row 12.
        for (int i = 0; i < this.columnModel.getColumnCount(); i++) {
            TableColumn column = this.columnModel.getColumn(i);

            if (!columnUtil.isGroupInclude(column)) {
                Label label = new Label(i, rowIndex, column.getHeaderValue().toString(),
                                        headerFormat);
                writableSheet.addCell(label);
                writableSheet.mergeCells(i, rowIndex, i, rowIndex + header.getLayerCount() - 1);
            }
        }
    }

    @Override
    protected void exportTableData(JProgressBar progressBar, RowFilter rowFilter,
                                   WritableSheet writableSheet, Row row, ColumnFilter columnFilter)
                                                                                                   throws WriteException,
                                                                                                   RowsExceededException {

        // Captured before super writes the rows, so merged cells are offset from the first data
        // row. With rowIndex 4, a cell over rows 0 to 1 and columns 2 to 3 becomes the sheet block
        // (2, 4) to (3, 5).
        int rowIndex = row.getIndex();

        super.exportTableData(progressBar, rowFilter, writableSheet, row, columnFilter);

        // 输出合并的数据
        for (MergedCell cell : mergedCells) {
            // Column indices go into the sheet unchanged, and each merged block uses the default
            // cell format rather than the header format.
            Label label = new Label(cell.fromColumnIndex, cell.fromRowIndex + rowIndex,
                                    cell.getText(), this.getCellFormatPrivoder().getDefaultCellFormat());
            writableSheet.addCell(label);
            writableSheet.mergeCells(cell.getFromColumnIndex(), cell.getFromRowIndex() + rowIndex,
                                     cell.getToColumnIndex(), cell.getToRowIndex() + rowIndex);
        }
    }

    protected void paintMergedCells(Graphics g, Graphics2D g2d) {

        for (MergedCell cell : mergedCells) {
            // With includeSpacing true the rectangles include the intercell gap, so the union also
            // covers the grid lines between the merged cells.
            Rectangle fromCellRect = getCellRect(cell.fromRowIndex, cell.fromColumnIndex, true);
            Rectangle toCellRect = getCellRect(cell.toRowIndex, cell.toColumnIndex, true);

            // computeUnion writes its result back into fromCellRect, which then spans both corner
            // cells and everything between them.
            SwingUtilities.computeUnion(toCellRect.x, toCellRect.y, toCellRect.width,
                                        toCellRect.height, fromCellRect);

            TableCellRenderer renderer = getMergedCellRenderer();

            // The white fill hides the content of the underlying cells before the label is drawn.
            g2d.setPaint(Color.white);
            g2d.fill(fromCellRect);

            // The "cell" client property lets a custom renderer reach the whole MergedCell, since
            // the call below passes only the text and the top-left indices.
            if (renderer instanceof JComponent) {
                ((JComponent) renderer).putClientProperty("cell", cell);
            }

            // Selection and focus are passed as false, so merged blocks never show as selected.
            Component comp =
                             renderer.getTableCellRendererComponent(this, cell.text, false, false,
                                                                    cell.fromRowIndex,
                                                                    cell.fromColumnIndex);

            SwingUtilities.paintComponent(g, comp, this, fromCellRect);
        }
    }
}
