/*
 * A text field that takes only the characters its NumberDocument lets through and, when it loses
 * focus, pads the text with a dot and zeros up to the configured number of decimal digits. The
 * document filters every insert. The focus listener only appends characters, so it never changes
 * the digits already entered.
 */
package com.torderio.smartclient.component.text;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

public class JNumberTextField extends JTextField {

	public JNumberTextField(int decimanDigit) {
		super();
		this.setDocument(new NumberDocument(decimanDigit));
		installListeners();
	}

	public void setDecimalDigits(int decimalDigits) {
		NumberDocument doc = (NumberDocument) getDocument();
		doc.setDecimalDigits(decimalDigits);
	}

	public int getDecimalDigits() {
		NumberDocument doc = (NumberDocument) getDocument();
		return doc.getDecimalDigits();
	}

	public JNumberTextField() {
		this(0);
	}

	private void fillDecimalDigits() {
		if (getDecimalDigits() < 1) {
			return;
		}
		String text = getText();
		if (text == null || text.trim().length() == 0) {
			return;
		}
		int dotIndex = text.indexOf('.');
		if (dotIndex == -1) {
			StringBuffer buffer = new StringBuffer(text).append('.');
			for (int i = 0; i < getDecimalDigits(); i++) {
				buffer.append('0');
			}
			setText(buffer.toString());
		} else {
			StringBuffer buffer = new StringBuffer(text);
			int length = buffer.length();
			// Counts the zeros still missing. For example, with 2 decimal digits, "3.5" has length
			// 3 and its dot at index 1, so one digit follows the dot, count is 1, and the result
			// is "3.50".
			int count = getDecimalDigits() - (length - 1 - dotIndex);
			for (int i = 0; i < count; i++) {
				buffer.append('0');
			}
			setText(buffer.toString());
		}
	}

	private void installListeners() {
		this.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				fillDecimalDigits();
			}
		});
	}
}
