/*
 * Checks two table variants: the report table's fixed look (read-only cells, white header and
 * cells, black grid, no check column in the row header), and the layer table's multi-row header
 * groups, merged cells and Excel export. Each test lays the table out in a sized scroll pane
 * before measuring, because header and cell rectangles depend on that layout. The layer test then
 * paints to pixels and reads the written sheet back with jxl. Last, it removes a column and swaps
 * the model to check that groups and merges are dropped.
 */
package com.torderio.smartclient.component.table;

import static com.torderio.smartclient.Swing.layout;
import static com.torderio.smartclient.Swing.paint;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torderio.smartclient.component.table.reporttable.JReportTable;
import com.torderio.smartclient.component.table.reporttable.JReportTableHeader;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportTablesTest {

    /**
     * JUnit's per-test temporary directory, which receives the exported workbook.
     */
    @TempDir
    Path dir;

    @Test
    void reportTableIsReadOnlyWhiteWithBlackGrid() {
        JReportTable table = new JReportTable();
        table.setModel(JGroupableTableTest.model());
        JScrollPane scrollPane = layout(new JScrollPane(table), 400, 150);
        assertTrue(table.getTableHeader() instanceof JReportTableHeader);
        assertEquals(Color.WHITE, table.getTableHeader().getBackground());
        // editCellAt returning false on a data cell shows the report table refuses editing.
        assertFalse(table.editCellAt(0, 1));
        assertFalse(table.getTableRowHeader().isShowCheckedColumn());
        assertEquals(Color.BLACK, table.getGridColor());
        table.setRowSelectionInterval(0, 0);
        // Even on the selected row the prepared renderer keeps a white background, so selection is
        // not highlighted.
        assertEquals(Color.WHITE, table.prepareRenderer(table.getCellRenderer(1, 1), 1, 1).getBackground());
        assertEquals(Color.WHITE, scrollPane.getRowHeader().getView().getBackground());
    }

    @Test
    void layerTableGroupsLayersAndMergesCells() throws Exception {
        JLayerTable table = new JLayerTable();
        table.setModel(JGroupableTableTest.model());
        JLayerTableHeader header = table.getTableHeader();
        // Two header layers: layer 0 holds the 信息 group, layer 1 the per-column groups beneath it.
        header.setLayerCount(2);
        TableColumn name = table.getColumnModel().getColumn(1);
        TableColumn code = table.getColumnModel().getColumn(2);
        JLayerTableHeader.Group info = new JLayerTableHeader.Group("信息", 0, 1, name, code);
        header.addGroup(info);
        header.addGroup(new JLayerTableHeader.Group("姓名", 1, 1, name));
        header.addGroup(new JLayerTableHeader.Group("代码", 1, 1, code));
        // As the paint and export checks show, the merged cell spans rows 0 and 1 of column 0.
        table.addMergedCell(new JLayerTable.MergedCell(0, 0, 1, 0, "合并"));
        layout(new JScrollPane(table), 400, 150);

        // With two layers each takes half the header's preferred height, so the 信息 group is
        // expected at y 0, one layer high, running from column 1's x across the widths of columns
        // 1 and 2.
        int layer = header.getPreferredSize().height / 2;
        Rectangle nameRect = header.getHeaderRect(1);
        assertEquals(new Rectangle(nameRect.x, 0, nameRect.width + header.getHeaderRect(2).width, layer),
                header.getGroupRect(info));

        // the merged cell covers the grid line between its rows
        Rectangle first = table.getCellRect(0, 0, false);
        BufferedImage image = paint(table);
        // A pixel 2 px into column 0 on row 0's bottom edge, where the grid line between the rows
        // would lie; the next column's pixel at the same y still shows the black grid.
        assertEquals(Color.WHITE.getRGB(), image.getRGB(first.x + 2, first.y + first.height));
        assertEquals(Color.BLACK.getRGB(), image.getRGB(first.x + first.width + 2, first.y + first.height));

        // The filter excludes column 2 from the export.
        table.setColumnFilter((column, t) -> column != 2);
        java.io.File file = dir.resolve("layer.xls").toFile();
        table.export2Excel(file.getPath(), new JProgressBar());
        Workbook workbook = Workbook.getWorkbook(file);
        Sheet sheet = workbook.getSheet(0);
        assertEquals("编号", sheet.getCell(0, 0).getContents());
        assertEquals("信息", sheet.getCell(1, 0).getContents());
        assertEquals("姓名", sheet.getCell(1, 1).getContents());
        // The header takes sheet rows 0 and 1, so data row r lands on sheet row r + 2: the merged
        // text is at row 2 and 李四, data row 1, at row 3.
        assertEquals("合并", sheet.getCell(0, 2).getContents());
        assertEquals("李四", sheet.getCell(1, 3).getContents());
        // data stays under its heading when a column is left out
        assertEquals("数量", sheet.getCell(3, 0).getContents());
        assertEquals("5", sheet.getCell(3, 3).getContents());
        // Expected merges, written as column,row pairs as in getCell: the 信息 group across columns
        // 1–2 of row 0, the 编号 heading down both header rows, and the merged data cell over sheet
        // rows 2–3.
        assertTrue(ExcelExportTest.merged(sheet).containsAll(List.of("1,0-2,0", "0,0-0,1", "0,2-0,3")));
        workbook.close();

        // a hidden start column leaves its groups out of the header
        table.getColumnModel().removeColumn(name);
        // Removing the group's first column from the column model makes getGroupRect return null,
        // and painting the header must still succeed.
        assertEquals(null, header.getGroupRect(info));
        paint(header);

        table.setModel(new DefaultTableModel(2, 2));
        assertEquals(0, header.getGroups().length);
        image = paint(table);
        // A new model clears the header groups and the merged cell, so the grid line under row 0
        // is black again.
        assertEquals(Color.BLACK.getRGB(), image.getRGB(first.x + 2, first.y + first.height));
    }
}
