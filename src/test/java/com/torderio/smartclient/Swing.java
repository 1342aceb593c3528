/*
 * Static helpers that let tests drive Swing components without a user or a visible window. A
 * component is first placed in a packed but undisplayed frame so it has real bounds and native
 * peers, then synthetic mouse events are dispatched straight to it, or it is painted into an RGB
 * image so pixels can be checked. For modal dialogs opened on the event thread, the test thread
 * polls the open windows by title, and a depth-first search by type reaches the components inside.
 * Nothing is kept between calls, and any frame made here must be disposed by the caller.
 */
package com.torderio.smartclient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Test helpers: lays components out in an undisplayed frame, clicks them and paints them.
 */
public final class Swing {

    /**
     * Private, so the class only holds static helpers.
     */
    private Swing() {
    }

    /** Puts the component alone in a frame with peers, at the given size, and lays it out. */
    public static <T extends Component> T layout(T c, int width, int height) {
        JFrame frame = new JFrame();
        // A null layout keeps the bounds set below exactly as given.
        frame.getContentPane().setLayout(null);
        frame.getContentPane().add(c);
        c.setBounds(0, 0, width, height);
        // The preferred size of the content pane makes pack size the frame to exactly width by
        // height.
        frame.getContentPane().setPreferredSize(new java.awt.Dimension(width, height));
        // pack makes the frame displayable and so creates the peers, without showing it.
        frame.pack();
        return c;
    }

    public static void click(Component c, int x, int y, int button, int count) {
        // Only a right-button click gets the button-3 mask; every other button is sent with the
        // button-1 mask.
        int mask = button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK;
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
            // The mask is set only on the press, and popupTrigger is true only for a right-button
            // press, the event some look and feels use to open popups.
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? mask : 0,
                    x, y, count, button == MouseEvent.BUTTON3 && id == MouseEvent.MOUSE_PRESSED, button));
        }
    }

    public static void click(Component c, int x, int y) {
        click(c, x, y, MouseEvent.BUTTON1, 1);
    }

    public static BufferedImage paint(JComponent c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        c.paint(g);
        g.dispose();
        return image;
    }

    /** Waits for a showing dialog with the given title, such as a modal one opened on the event thread. */
    public static java.awt.Window waitForDialog(String title) throws InterruptedException {
        // Up to 200 polls with a 50 ms sleep each, so roughly ten seconds before the
        // AssertionError.
        for (int i = 0; i < 200; i++) {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (window.isShowing() && window instanceof javax.swing.JDialog
                        && title.equals(((javax.swing.JDialog) window).getTitle())) {
                    return window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * Depth-first with the component itself first and children in container order, so index 0 is
     * always the outermost match.
     */
    public static <T> List<T> find(Component c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }
}
