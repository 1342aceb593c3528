/*
 * Wraps one platform printer job in a single shared instance, created when the class loads, and
 * passes most calls through to it. It also keeps a page format, starting as the platform default
 * page, and the last printable it was given. The one-argument setPrintable and pageDialog use and
 * update that format, and printAsImages draws the stored printable with it into temporary image
 * files. Because preview and printing share this instance, the printable or format set last is
 * what both use.
 */
package com.torderio.smartclient.print;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class PrinterJob extends java.awt.print.PrinterJob {

    private static PrinterJob printerJob = new PrinterJob(java.awt.print.PrinterJob.getPrinterJob());

    private java.awt.print.PrinterJob job;

    /**
     * Replaced only by pageDialog() and the two-argument setPrintable; setPrintable(Printable) and
     * printAsImages read it.
     */
    private transient PageFormat pageFormat;

    /**
     * Last printable passed to either setPrintable; this is the one printAsImages draws.
     */
    private transient Printable printable;

    public static PrinterJob getInstance() {
        return printerJob;
    }

    private PrinterJob(java.awt.print.PrinterJob job) {
        this.job = job;
        this.pageFormat = this.job.defaultPage();
    }

    public void cancel() {
        job.cancel();

    }

    public PageFormat defaultPage(PageFormat page) {
        return job.defaultPage(page);
    }

    public int getCopies() {
        return job.getCopies();
    }

    public String getJobName() {
        return job.getJobName();
    }

    public String getUserName() {
        return job.getUserName();
    }

    public boolean isCancelled() {
        return job.isCancelled();
    }

    /**
     * Unlike pageDialog(), this returns the chosen format without storing it.
     */
    public PageFormat pageDialog(PageFormat page) throws HeadlessException {
        return job.pageDialog(page);
    }

    public PageFormat pageDialog() throws HeadlessException {
        // The result replaces the stored format; under the platform API a cancelled dialog returns
        // the format passed in, so nothing changes.
        pageFormat = job.pageDialog(pageFormat);
        return pageFormat;
    }

    public void print() throws PrinterException {
        job.print();
    }

    public boolean printDialog() throws HeadlessException {
        return job.printDialog();
    }

    public void setCopies(int copies) {
        job.setCopies(copies);
    }

    public void setJobName(String jobName) {
        job.setJobName(jobName);
    }

    public void setPageable(Pageable document) throws NullPointerException {
        job.setPageable(document);
    }

    public void setPrintable(Printable painter) {
        // Pairs the printable with the stored format, not with the platform job's own default.
        job.setPrintable(painter, pageFormat);
        printable = painter;
    }

    public PageFormat validatePage(PageFormat page) {
        return job.validatePage(page);
    }

    /**
     * The format becomes the stored one, so image pages and the preview follow it as well.
     */
    @Override
    public void setPrintable(Printable painter, PageFormat format) {
        job.setPrintable(painter, format);
        pageFormat = format;
        printable = painter;
    }

    /**
     * 打印为图片
     */
    public List<String> printAsImages() throws PrinterException {
        List<String> pages = new ArrayList<String>();

        // Each page image covers the format's full paper size in whole pixels, with fractions
        // dropped.
        PageFormat pageFormat = getPageFormat();
        int pageWidth = (int) pageFormat.getWidth();
        int pageHeight = (int) pageFormat.getHeight();
        int index = 0;
        while (true) {
            BufferedImage image = new BufferedImage(pageWidth, pageHeight,
                BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d = image.createGraphics();
            Rectangle clip = new Rectangle(0, 0, pageWidth, pageHeight);
            g2d.setClip(clip);
            g2d.fill(clip);
            g2d.setPaint(Color.BLACK);
            // Shrinking by one keeps the right and bottom border lines inside the image: on a
            // 600-wide page the rectangle spans pixels 0 to 599.
            clip.height = clip.height - 1;
            clip.width = clip.width - 1;
            g2d.draw(clip);
            int result = printable.print(g2d, pageFormat, index);
            g2d.dispose();
            // The first index that does not report PAGE_EXISTS ends the loop and its image is
            // dropped, so a printable with no pages yields an empty list.
            if (result != Printable.PAGE_EXISTS) {
                break;
            }
            try {
                File file = File.createTempFile("printfile" + index, ".tmp");
                ImageIO.write(image, "PNG", file);
                pages.add(file.getAbsolutePath());
            } catch (IOException e) {
                // A write failure stops rendering as a PrinterException carrying only the message;
                // files already written stay on disk.
                throw new PrinterException(e.getMessage());
            }
            index++;
        }
        return pages;
    }

    public PageFormat getPageFormat() {
        return pageFormat;
    }

}
