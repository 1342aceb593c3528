/*
 * Runs the print preview dialog on the event thread, finds its parts by type and its dialogs by
 * title, and checks the page count, the 50% zoom rendering, and the printing and page-setup
 * buttons. Printing should ask the provider once for its printables and, with no printer, show an
 * error dialog. Page setup should then render the preview's own printable again. A second test
 * checks that the package's PrinterJob renders image pages in the format given with setPrintable.
 */
package com.torderio.smartclient.print;

import static com.torderio.smartclient.Swing.find;
import static com.torderio.smartclient.Swing.paint;
import static com.torderio.smartclient.Swing.waitForDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torderio.smartclient.component.JStatusBar;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class PrintPreviewTest {

    @Test
    void previewShowsPagesAndPrintsTheProvidersPrintables() throws Exception {
        // Held in an AtomicInteger so the printable reads the current count each time it renders;
        // raising it later changes what a re-render finds.
        AtomicInteger pages = new AtomicInteger(2);
        // Every page paints a red 50×50 square at (10,10). Any index from pages.get() upward
        // reports NO_SUCH_PAGE, so the first run has pages 0 and 1.
        Printable twoRedPages = (g, format, page) -> {
            if (page >= pages.get()) {
                return Printable.NO_SUCH_PAGE;
            }
            g.setColor(Color.RED);
            g.fillRect(10, 10, 50, 50);
            return Printable.PAGE_EXISTS;
        };
        AtomicInteger asked = new AtomicInteger();
        // Counts its calls so the test can check that printing asks for the printables exactly
        // once.
        PrintablePrivoder provider = () -> {
            asked.incrementAndGet();
            return new Printable[] {(g, format, page) -> page > 0 ? Printable.NO_SUCH_PAGE : Printable.PAGE_EXISTS};
        };
        // Started with invokeLater so this thread is free to wait for the dialog; checked
        // exceptions from the call are rethrown unchecked.
        SwingUtilities.invokeLater(() -> {
            try {
                PrintPreview.showPrintPreview(twoRedPages, provider);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Window dialog = waitForDialog("打印预览");
        JPreview[] preview = new JPreview[1];
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("共：2页", find(dialog, JStatusBar.class).get(0).getPanel(0).getText());
            preview[0] = find(dialog, JPreview.class).get(0);
            assertEquals(2, preview[0].getPageCount());
            find(dialog, JComboBox.class).get(0).setSelectedItem("50%");
        });
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(0.5, preview[0].getScale());
            BufferedImage image = paint(preview[0]);
            // Left edge of the centred page. At scale 0.5 the square (10,10)-(60,60) becomes
            // (5,5)-(30,30), so (x+15,15) is red and (x+40,40) falls outside it, on white.
            int x = (preview[0].getWidth() - preview[0].getPreferredSize().width) / 2;
            // The second page starts one page height plus the gap below the first, halved for the
            // 50% scale. Adding 15 then lands inside its square.
            int secondPage = (preview[0].getPageHeight() + preview[0].getPageSplit()) / 2;
            assertEquals(Color.RED.getRGB(), image.getRGB(x + 15, 15));
            assertEquals(Color.RED.getRGB(), image.getRGB(x + 15, secondPage + 15));
            assertEquals(Color.WHITE.getRGB(), image.getRGB(x + 40, 40));
        });
        // The click is only posted to the event thread, so the error dialog is waited for
        // afterwards.
        press(dialog, "打印");
        // no printer here: the job refuses and the preview shows its error dialog
        Window error = waitForDialog("打印失败");
        assertEquals(1, asked.get());
        SwingUtilities.invokeAndWait(() -> {
            error.dispose();
        });

        // after printing the provider's cover, page setup renders the preview's own pages again
        pages.set(3);
        press(dialog, "页面设置");
        // no print service here: the page dialog only says so
        SwingUtilities.invokeAndWait(waitForDialog(UIManager.getString("OptionPane.messageDialogTitle"))::dispose);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(3, preview[0].getPageCount());
            assertEquals("共：3页", find(dialog, JStatusBar.class).get(0).getPanel(0).getText());
        });
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    void imagePagesTakeTheFormatSetWithThePrintable() throws Exception {
        // This is the package's own PrinterJob, since none is imported from java.awt.print.
        PrinterJob job = PrinterJob.getInstance();
        java.awt.print.PageFormat stored = job.getPageFormat();
        // Cloned so that setting landscape leaves the job's stored format untouched for the
        // restore below.
        java.awt.print.PageFormat landscape = (java.awt.print.PageFormat) stored.clone();
        landscape.setOrientation(java.awt.print.PageFormat.LANDSCAPE);
        Printable onePage = (g, format, page) -> page > 0 ? Printable.NO_SUCH_PAGE : Printable.PAGE_EXISTS;
        job.setPrintable(onePage, landscape);
        try {
            BufferedImage page = javax.imageio.ImageIO.read(new java.io.File(job.printAsImages().get(0)));
            // A page image one pixel per point wide in landscape shows that the format passed with
            // the printable was used.
            assertEquals((int) landscape.getWidth(), page.getWidth());
        } finally {
            // Puts the original format back even when the assertion fails.
            job.setPrintable(onePage, stored);
        }
    }

    /**
     * Clicks every button whose text matches, later on the event thread. It does not wait, and it
     * does nothing if no button matches.
     */
    static void press(Window dialog, String text) {
        SwingUtilities.invokeLater(() -> {
            for (JButton button : find(dialog, JButton.class)) {
                if (text.equals(button.getText())) {
                    button.doClick();
                }
            }
        });
    }
}
