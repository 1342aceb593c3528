/*
 * Swaps the Windows look's popup for one that closes when SWT reports a window move or a mouse
 * press, so a Swing menu shown inside an SWT application does not stay open. createUI is the
 * factory the look-and-feel calls, and getPopup wraps each menu in a CustomPopup. show and hide
 * add and remove that popup as a display-wide SWT filter. handleEvent then moves back to the Swing
 * event thread to hide the menu.
 */
package com.torderio.smartclient.component.plaf;

import com.sun.java.swing.plaf.windows.WindowsPopupMenuUI;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.Popup;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class CustomWindowsPopupMenuUI extends WindowsPopupMenuUI {

  public static ComponentUI createUI(JComponent x) {
    return new CustomWindowsPopupMenuUI();
  }

  @Override
  public javax.swing.Popup getPopup(JPopupMenu popupMenu, int x, int y) {
    return new CustomPopup(popupMenu.getInvoker(), popupMenu, x, y);
  }

  class CustomPopup extends Popup implements Listener {

    private final Component contents;

    public CustomPopup(final Component owner, final Component contents, final int x, final int y) {
      super(owner, contents, x, y);
      this.contents = contents;
    }

    @Override
    public void show() {
      super.show();
      Display.getDefault();
      // Filters are changed through asyncExec because the SWT display may only be touched on its
      // own thread; queued runnables keep posting order, so a hide's removal runs after its show's
      // add.
      Display.getDefault().asyncExec(new Runnable() {
        public void run() {
          Display display = Display.getDefault();
          display.addFilter(SWT.Move, CustomPopup.this);
          display.addFilter(SWT.MouseDown, CustomPopup.this);
        }
      });
    }

    @Override
    public void hide() {
      super.hide();
      Display.getDefault();
      Display.getDefault().asyncExec(new Runnable() {
        public void run() {
          Display display = Display.getDefault();
          display.removeFilter(SWT.Move, CustomPopup.this);
          display.removeFilter(SWT.MouseDown, CustomPopup.this);
        }
      });
    }

    /**
     * Any SWT Move or MouseDown on the display, in any window, closes the menu. Swing closes it on
     * the event thread, so the menu, its selection path and this popup end together.
     */
    public void handleEvent(Event event) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          contents.setVisible(false);
        }
      });
    }

  }
}
