/*
 * Lets the user pick an .xls file in a save dialog, asks before overwriting, and then has the
 * JGroupableTable write its data there with a progress bar. Optionally it then opens the file with
 * the system's default application. The whole export runs synchronously on the calling thread.
 */
package com.torderio.smartclient.component.table;

import java.awt.DefaultKeyboardFocusManager;
import java.awt.Desktop;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.filechooser.FileFilter;

public class GroupableTableDataExport {
    private JGroupableTable table;

    public GroupableTableDataExport(JGroupableTable table) {
        this.table = table;
    }

    public void execute() {
        // Exports without opening the file afterwards.
        execute(false);
    }

    public void execute(boolean openFile) {
        // This chooser asks before accepting an existing file, under the name the export writes.
        // Answering No keeps the dialog open.
        JFileChooser fileChooser = new JFileChooser() {
            // The .xls name is completed exactly as the export code does below. This makes the
            // existence check test the file that will really be written.
            private boolean validateFile(File file) {
                if (!file.getName().toLowerCase().endsWith(".xls")) {
                    file = new File(file.getPath() + ".xls");
                }
                if (file.exists()) {
                    if (JOptionPane.showConfirmDialog(null, String.format("文件“%s”已经存在，是否覆盖？", file
                            .getAbsolutePath()), "警告", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }

            @Override
            public void approveSelection() {
                if (!validateFile(getSelectedFile())) {
                    return;
                }
                // Closes the dialog, so showSaveDialog returns APPROVE_OPTION.
                super.approveSelection();
            }
        };
        fileChooser.setDialogTitle("导出数据到Excel");
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                // Folders, and names ending in .xls in any letter case, are accepted by the filter.
                return f.isDirectory() || f.getAbsolutePath().toLowerCase().endsWith(".xls");
            }

            @Override
            public String getDescription() {
                return "Excel工作簿";
            }
        });
        // The dialog is parented to the currently active window.
        if (fileChooser.showSaveDialog(DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager()
                .getActiveWindow()) == JFileChooser.APPROVE_OPTION) {
            String fileName = fileChooser.getSelectedFile().getPath();
            // For example "report" becomes "report.xls", while "DATA.XLS" is kept unchanged.
            if (!fileName.toLowerCase().endsWith(".xls")) {
                fileName += ".xls";
            }
            final String outputFileName = fileName;
            // Created here and handed to export2Excel, with a range of 0 to 100 and a 75 by 13
            // pixel preferred size.
            final JProgressBar pbar = new JProgressBar();
            pbar.setMaximum(100);
            pbar.setMinimum(0);
            pbar.setValue(0);
            pbar.setPreferredSize(new Dimension(75, 13));

            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    try {
                        table.export2Excel(outputFileName, pbar);
                        if (openFile) {
                            // Desktop.open uses the application registered for .xls files.
                            Desktop.getDesktop().open(new File(outputFileName));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        JOptionPane.showMessageDialog(
                                DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager()
                                        .getActiveWindow(),
                                "<html>失败原因：<br><font color=red>"
                                        + ex.getMessage()
                                        + "<br>"
                                        + "该文件可能已经被打开</font></html>",
                                "导出失败", JOptionPane.ERROR_MESSAGE);
                    }
                }
            };
            // Called directly rather than on a new thread, so execute returns only after the
            // export and any file opening finish.
            runnable.run();
        }
    }
}
