/*
 * Checks that a popup using CustomWindowsPopupMenuUI closes when an SWT mouse-down happens in the
 * same process. An SWT display runs on its own thread with a read-and-dispatch loop, and the test
 * waits until it exists before showing a Swing popup. A MouseDown is then fired on a new SWT shell
 * through syncExec, and the Swing side checks that the popup, its visibility and the menu
 * selection path are all gone, so the menu can be shown again.
 */
package com.torderio.smartclient.component.plaf;

import static com.torderio.smartclient.Swing.layout;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class CustomWindowsPopupMenuUITest {

    @Test
    void swtMouseDownHidesThePopup() throws Exception {
        // A one-element array lets the lambda publish the display created on the SWT thread.
        Display[] display = new Display[1];
        CountDownLatch started = new CountDownLatch(1);
        // An SWT Display belongs to the thread that creates it, so the event loop runs here until
        // the display is disposed.
        Thread swt = new Thread(() -> {
            display[0] = new Display();
            started.countDown();
            while (!display[0].isDisposed()) {
                if (!display[0].readAndDispatch()) {
                    display[0].sleep();
                }
            }
        });
        swt.start();
        // Waits up to 30 seconds for the display, which the later syncExec calls need.
        assertTrue(started.await(30, TimeUnit.SECONDS));
        JLabel invoker = layout(new JLabel("invoker"), 200, 100);
        JPopupMenu menu = new JPopupMenu();
        menu.setUI(new CustomWindowsPopupMenuUI());
        menu.add(new JMenuItem("item"));
        try {
            SwingUtilities.invokeAndWait(() -> {
                SwingUtilities.getWindowAncestor(invoker).setVisible(true);
                menu.show(invoker, 10, 10);
            });
            assertTrue(menu.isShowing());
            // runs after the filters that show queued on the display thread
            display[0].syncExec(() -> new Shell(display[0]).notifyListeners(SWT.MouseDown, new Event()));
            // An empty round trip lets whatever the SWT event queued on the Swing side run before
            // the check.
            SwingUtilities.invokeAndWait(() -> { });
            assertFalse(menu.isShowing());
            // the menu and its selection path end with the popup, so it opens again
            assertFalse(menu.isVisible());
            // An empty selected path shows the menu selection manager was cleared as well.
            assertEquals(0, MenuSelectionManager.defaultManager().getSelectedPath().length);
            SwingUtilities.invokeAndWait(() -> menu.show(invoker, 10, 10));
            assertTrue(menu.isShowing());
        } finally {
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(invoker).dispose());
            // Disposing the display ends the loop, so the join can return.
            display[0].syncExec(display[0]::dispose);
            swt.join(10000);
        }
    }
}
