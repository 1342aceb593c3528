/*
 * Reads back spreadsheets written by the table export with the JExcelApi reader. The first test
 * exports straight to a path with a column group, a totals model, a custom renderer and row and
 * column filters, then checks cells, merges and sheet size. The second goes through the export
 * action: it finds the file chooser in its dialog, picks a name without an extension and answers
 * the overwrite warning, then reads the written file.
 */
package com.torderio.smartclient.component.table;

import static com.torderio.smartclient.Swing.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import jxl.Range;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelExportTest {

    /**
     * A fresh temporary directory for each test's files.
     */
    @TempDir
    Path dir;

    /**
     * Each merged range as left column,top row-right column,bottom row, for example 1,0-2,0 for
     * two cells side by side in the first row.
     */
    static List<String> merged(Sheet sheet) {
        List<String> ranges = new ArrayList<String>();
        for (Range range : sheet.getMergedCells()) {
            ranges.add(range.getTopLeft().getColumn() + "," + range.getTopLeft().getRow() + "-"
                    + range.getBottomRight().getColumn() + "," + range.getBottomRight().getRow());
        }
        return ranges;
    }

    @Test
    void exportWritesGroupedHeaderShownRowsAndTotals() throws Exception {
        JGroupableTable table = JGroupableTableTest.table();
        table.getTableHeader().addColumnGroup("基本信息", new Object[] {"姓名", "代码"});
        // The totals model gives 15 for column 3 and nothing elsewhere.
        table.setTotalLineModel(column -> column == 3 ? "15" : null);
        // Cells are exported as the renderer shows them, so the angle brackets must appear in the
        // sheet.
        table.setDefaultRenderer(Object.class, new javax.swing.table.DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                setText("<" + value + ">");
            }
        });
        // Row 1 and column 0 are filtered out.
        table.setRowFilter((row, t) -> row != 1);
        table.setColumnFilter((column, t) -> column != 0);
        File file = dir.resolve("out.xls").toFile();
        JProgressBar progress = new JProgressBar(0, 100);
        table.export2Excel(file.getPath(), progress);
        // Progress ends at the bar's maximum, 100.
        assertEquals(100, progress.getValue());

        Workbook workbook = Workbook.getWorkbook(file);
        Sheet sheet = workbook.getSheet(0);
        // each column keeps its view index, so the rejected first column stays empty
        assertEquals("", sheet.getCell(0, 2).getContents());
        // Row 0 holds the group title over columns 1 and 2 and row 1 holds their names, while the
        // ungrouped quantity header spans both rows, as the 3,0-3,1 merge shows.
        assertEquals("基本信息", sheet.getCell(1, 0).getContents());
        assertEquals("姓名", sheet.getCell(1, 1).getContents());
        assertEquals("代码", sheet.getCell(2, 1).getContents());
        assertEquals("数量", sheet.getCell(3, 0).getContents());
        assertEquals(List.of("1,0-2,0", "3,0-3,1"), merged(sheet));
        assertEquals("<张三>", sheet.getCell(1, 2).getContents());
        // The filtered second record is skipped, so the third record lands in row 3.
        assertEquals("<王五>", sheet.getCell(1, 3).getContents());
        // The totals line is row 4, under the kept rows.
        assertEquals("15", sheet.getCell(3, 4).getContents());
        // Two header rows, two kept data rows and one totals row make 5 rows.
        assertEquals(5, sheet.getRows());
        assertEquals(4, sheet.getColumns());
        workbook.close();
    }

    @Test
    void exportActionAddsTheExtensionAndWrites() throws Exception {
        JGroupableTable table = JGroupableTableTest.table();
        // execute opens a modal chooser dialog, so it runs later.
        SwingUtilities.invokeLater(() -> new GroupableTableDataExport(table).execute());
        JFileChooser fileChooser = find(com.torderio.smartclient.Swing.waitForDialog("导出数据到Excel"),
                JFileChooser.class).get(0);
        // The chooser's filter accepts directories, so they can be browsed.
        assertTrue(fileChooser.getFileFilter().accept(dir.toFile()));
        File chosen = dir.resolve("report").toFile();
        File written = dir.resolve("report.xls").toFile();
        // report.xls exists beforehand, so choosing report without an extension leads to the
        // overwrite warning for report.xls.
        Files.createFile(written.toPath());
        SwingUtilities.invokeLater(() -> {
            fileChooser.setSelectedFile(chosen);
            fileChooser.approveSelection();
        });
        // the name the export writes is the one that is asked about
        javax.swing.JOptionPane pane = find(com.torderio.smartclient.Swing.waitForDialog("警告"),
                javax.swing.JOptionPane.class).get(0);
        // Answering yes lets the export overwrite the file.
        SwingUtilities.invokeAndWait(() -> pane.setValue(javax.swing.JOptionPane.YES_OPTION));
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(Files.exists(written.toPath()));
        Workbook workbook = Workbook.getWorkbook(written);
        // Without a group or filters, the plain header is row 0 and the third record is in row 3.
        assertEquals("编号", workbook.getSheet(0).getCell(0, 0).getContents());
        assertEquals("王五", workbook.getSheet(0).getCell(1, 3).getContents());
        workbook.close();
    }
}
