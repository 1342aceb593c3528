/*
 * Shows a print preview of one Printable as a scrollable Swing component. update hands the
 * printable to the shared PrinterJob, renders it into page image files, takes the page size from
 * the job's stored format and resizes itself through setScale. Painting is left to the UI delegate
 * that updateUI installs. The constructor runs update before updateUI, so the page data exists by
 * the time the delegate is set.
 */
package com.torderio.smartclient.print;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * 
 * 打印预览组件
 * 
 */
public class JPreview extends JComponent {

    /**
     * Key under which updateUI registers the default delegate class name in the UIManager
     * defaults.
     */
    private static final String uiClassID = "PreviewUI";

    /**
     * Absolute paths of temporary PNG files, one per rendered page in page order; it stays null
     * until update has run.
     */
    private List<String> pages = null;

    private PrinterJob printerJob;

    private Printable printable;

    private int pageWidth = -1;

    private int pageHeight = -1;

    /**
     * Gap in unscaled pixels between stacked pages, counted once for each pair of neighbouring
     * pages in setScale.
     */
    private int pageSplit = 20;

    private double scale = 1;

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    @Override
    public void updateUI() {
        // The delegate class is registered only when the current defaults lack one, so a delegate
        // installed elsewhere wins.
        if (UIManager.get(getUIClassID()) == null) {
            UIManager.getDefaults().put(uiClassID,
                "com.torderio.smartclient.plaf.basic.BasicPreviewUI");
        }
        super.updateUI();
        setUI(UIManager.getUI(this));
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }

    public void setScale(double newScale) {
        this.scale = newScale;
        int w = (int) (getPageWidth() * this.scale);
        // Height stacks every page with one gap between neighbours, then scales: three 842-high
        // pages at 1.5 give (3*842 + 2*20)*1.5 = 3849; the width is one page width, 595*1.5
        // truncated to 892.
        int h = (int) ((getPageHeight() * getPageCount() + (getPageCount() - 1) * getPageSplit())
            * scale);
        setPreferredSize(new Dimension(w, h));
        revalidate();
        repaint();
    }

    public int getPageCount() {
        return pages.size();
    }

    /**
     * Constructs a JPreview that displays a user-specified printable.
     * 
     * @param printable the printable to be rendered
     * @exception PrinterException the <CODE>Printable</CODE> raised an exception
     * 
     */
    public JPreview(Printable printable) throws PrinterException {

        printerJob = PrinterJob.getInstance();
        this.printable = printable;
        update();
        updateUI();
    }

    /**
     * Renders this preview's own printable again; printing may have left another one in the
     * shared job.
     */
    public void update() throws PrinterException {
        printerJob.setPrintable(printable);
        PageFormat pageFormat = printerJob.getPageFormat();
        this.pages = printerJob.printAsImages();
        setPageWidth((int) pageFormat.getWidth());
        setPageHeight((int) pageFormat.getHeight());
        setScale(this.scale);
    }

    public double getScale() {
        return this.scale;
    }

    public List<String> getPages() {
        return pages;
    }

    private void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    private void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageSplit() {
        return pageSplit;
    }
}
