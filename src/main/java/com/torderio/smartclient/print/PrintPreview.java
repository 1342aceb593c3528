/*
 * Builds and shows a modal print preview dialog, with a toolbar for zoom, page setup, print and
 * close, a scrollable JPreview in the centre and a status bar with the page count. The static
 * showPrintPreview entry points supply a single-printable provider when none is given, show the
 * dialog and dispose it once it closes. The preview always renders the one printable passed in,
 * while printing walks the provider's array, which may hold several. Page setup and printing both
 * act on the shared PrinterJob instance, so its stored page format decides the layout both on
 * screen and on paper.
 */
package com.torderio.smartclient.print;

import com.torderio.smartclient.component.JStatusBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * 
 * 打印预览对话框
 * 
 */
final public class PrintPreview extends JDialog {

    /**
     * 工具条
     */
    private JToolBar toolPanel = new JToolBar();

    /**
     * 打印按钮
     */
    private JButton printButton = new JButton("打印");

    /**
     * 显示比例选择框
     */
    private JComboBox comboBox = new JComboBox();

    /**
     * 预览
     */
    private JPreview preview;

    /**
     * 预览操作面板
     */
    private JScrollPane previewScrollPane;

    /**
     * 可打印对象
     */
    private Printable printable;
    
    /**
     * Supplies the printables that doPrint sends to the printer; these can differ from printable,
     * which is the only one previewed.
     */
    private PrintablePrivoder printablePrivoder = null;
    /**
     * 状态栏
     */
    private JStatusBar statusBar = new JStatusBar();

    public static void showPrintPreview(Printable printable) throws PrinterException {
        showPrintPreview(printable, null, null);
    }
    
    /**
     * Previews printable but prints whatever the provider returns; a null provider falls back to
     * printable alone.
     */
    public static void showPrintPreview(Printable printable, PrintablePrivoder printablePrivoder) throws PrinterException {
        showPrintPreview(printable, printablePrivoder, null);
    }

    private static void showPrintPreview(Printable printable, PrintablePrivoder printablePrivoder,
        Action printAction) throws PrinterException {
        // A null provider is replaced by one that wraps just the previewed printable, so doPrint
        // always has an array to walk.
        if (printablePrivoder == null) {
            printablePrivoder = new DefaultPrintablePrivoder(new Printable[] { printable });
        }
        PrintPreview preview = new PrintPreview(printable, printablePrivoder, printAction);
        preview.setVisible(true);
        preview.dispose();
    }

    /**
     * Puts the caller's action on the print button in place of the default one that calls doPrint.
     */
    public static void showPrintPreview(Printable printable, Action printAction)
        throws PrinterException {
        showPrintPreview(printable, null, printAction);
    }

    private PrintPreview(Printable printable, PrintablePrivoder printablePrivoder, Action printAction) throws PrinterException {
        // The dialog's owner is whichever window is active at call time; if none is active, the
        // dialog has no owner.
        super(DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow());
        this.printable = printable;
        this.printablePrivoder = printablePrivoder;
        // Without a caller action, the print button calls doPrint and shows any PrinterException
        // in an error dialog instead of passing it on.
        if (printAction == null) {
            printAction = new AbstractAction("打印") {
                public void actionPerformed(ActionEvent e) {
                    try {
                        doPrint();
                    } catch (PrinterException e1) {
                        JOptionPane.showMessageDialog(PrintPreview.this, "打印失败：错误信息"
                            + e1.getMessage(), "打印失败", JOptionPane.ERROR_MESSAGE);
                    }
                }

            };
        }
        printButton.setAction(printAction);
        // Building the preview renders every page at once, so a PrinterException from the
        // printable escapes this constructor.
        preview = new JPreview(printable);
        preview.setOpaque(true);
        // Laid out first, so the size below, less the taskbar, is the one kept.
        initComponents();
        //设置界面大小
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
        // Screen insets such as a taskbar are taken off each axis: a 1080-high screen with a
        // 40-pixel bottom inset gives a 1040-high dialog.
        size.height -= (screenInsets.top + screenInsets.bottom);
        size.width -= (screenInsets.left + screenInsets.right);
        this.setSize(size);
        // Because the dialog is modal, setVisible(true) in showPrintPreview blocks until the
        // dialog is hidden; it is disposed then.
        this.setModal(true);
        showPageCount();
    }

    /**
     * Runs after each rendering of the preview, so the count follows the pages rendered.
     */
    private void showPageCount() {
        this.statusBar.getPanel(0).setText(String.format("共：%s页", preview.getPageCount()));
    }

    private void initComponents() {
        // 最大化
        setSize(Toolkit.getDefaultToolkit().getScreenSize());
        // 标题
        setTitle("打印预览");
        // 背景色
        preview.setBackground(Color.GRAY);
        getContentPane().setLayout(new BorderLayout());
        // 工具条位置
        getContentPane().add(toolPanel, BorderLayout.NORTH);
        // 预览面板放置
        previewScrollPane = new JScrollPane(preview);
        getContentPane().add(previewScrollPane, BorderLayout.CENTER);
        comboBox.setEditable(false);
        // 组件大小
        comboBox.setPrototypeDisplayValue("2000%");
        // 选择框内容
        comboBox.addItem("200%");
        comboBox.addItem("150%");
        comboBox.addItem("100%");
        comboBox.addItem("75%");
        comboBox.addItem("50%");
        comboBox.addItem("25%");
        comboBox.addItem("10%");
        // This selection happens before the listener is added, so it does not rescale the preview;
        // the scale already starts at 1.
        comboBox.setSelectedItem("100%");
        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String n = (String) comboBox.getSelectedItem();
                // Every item ends in a percent sign, which is cut off: "75%" becomes 75, so the
                // scale becomes 0.75.
                n = n.substring(0, n.length() - 1);
                preview.setScale(Integer.valueOf(n) / 100.0);
            }
        });
        printButton.setFocusable(false);

        toolPanel.setFloatable(false);
        toolPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        toolPanel.add(new JLabel("显示比例："));
        toolPanel.add(comboBox);
        JButton originalButton = new JButton("原始大小");
        originalButton.setFocusable(false);

        originalButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Setting the selection fires the combo's listener, which resets the preview scale
                // to 1.
                comboBox.setSelectedItem("100%");
            }
        });
        toolPanel.add(originalButton);

        JButton pageSetupButton = new JButton("页面设置");
        pageSetupButton.setFocusable(false);
        pageSetupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With no argument, pageDialog starts from the shared job's stored format and
                // stores the result back, so the choice made here is what update renders next.
                PrinterJob.getInstance().pageDialog();
                PrinterJob.getInstance().validatePage(PrinterJob.getInstance().getPageFormat());
                try {
                    // Renders again with the new format and refreshes the count, since a different
                    // format can change the number of pages.
                    preview.update();
                    showPageCount();
                } catch (PrinterException e1) {
                    e1.printStackTrace();
                    JOptionPane.showMessageDialog(PrintPreview.this, "预览失败：错误信息"
                        + e1.getMessage(), "预览失败", JOptionPane.ERROR_MESSAGE);
                }
            }

        });

        toolPanel.add(pageSetupButton);
        toolPanel.add(printButton);
        JButton closeButton = new JButton("关闭");
        closeButton.setFocusable(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }

        });
        toolPanel.add(closeButton);
        getContentPane().add(statusBar, BorderLayout.SOUTH);
    }

    /**
     * @return Returns the printable.
     */
    public Printable getPrintable() {
        return printable;

    }

    /**
     * Each printable is printed as a separate job through the shared instance, using its stored
     * page format. The preview sets its own printable again on each update.
     */
    protected void doPrint() throws PrinterException {
        Printable[] printables = printablePrivoder.getPrintables();
        for (Printable p : printables) {
            // The one-argument setPrintable applies the shared job's stored page format, the one
            // chosen in page setup.
            PrinterJob.getInstance().setPrintable(p);
            // A failing print ends the loop, so the printables after it in the array are not
            // printed.
            PrinterJob.getInstance().print();
        }
    }

}
