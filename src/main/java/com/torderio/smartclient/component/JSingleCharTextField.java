/*
 * Text field that consumes every typed key except the constructor's character and events with a
 * delete or backspace key code, so other typed characters are not inserted.
 */
package com.torderio.smartclient.component;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * 单字符文本框。
 * 
 * 
 */
public class JSingleCharTextField extends JTextField {

	public JSingleCharTextField(final char brackets) {
		super();
		this.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if (e.getKeyChar() == brackets || e.getKeyCode() == KeyEvent.VK_DELETE
						|| e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
					;
				} else
					e.consume();
			}
		});
	}

}
