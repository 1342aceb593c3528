/*
 * Panel that shows a client component with a small square "..." button at its east edge; Space
 * pressed while the panel has focus clicks the button. The button is not focusable, so clicking it
 * does not take focus.
 */
package com.torderio.smartclient.component.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class EllipsisPanel extends JPanel {
  private JButton button = new JButton() {

    public void paint(Graphics g) {
      super.paint(g);

      Rectangle rect = g.getClipBounds();
      // Three 2x2 dots sit at a quarter, a half and three quarters of the clip width, at mid
      // height; a 20x19 clip puts them at x 5, 10 and 15, y 9.
      int x = rect.width / 4;
      int y = rect.height / 2;
      int width = 2;
      int height = 2;
      for (int i = 0; i < 3; i++) {
        g.fillOval((i + 1) * x, y, width, height);
      }
    }

    public Dimension getPreferredSize() {
      Dimension size = EllipsisPanel.this.getSize();
      // Square and one pixel shorter than the panel: a 100x20 panel gives a 19x19 button.
      size.height -= 1;
      size.width = size.height;
      return size;
    }
  };


  public JButton getButton() {
    return button;
  }


  public abstract JComponent getClientComponent();


  public EllipsisPanel() {

    setBorder(null);
    setLayout(new BorderLayout());
    setBackground(Color.white);
    add(getClientComponent());
    addKeyListener(new KeyAdapter() {

      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
          button.doClick();
        }
      }
    });
    button.setFocusable(false);
    button.setMargin(new Insets(0, 0, 0, 0));
    add(button, BorderLayout.EAST);
    button.requestFocus();


  }

}
