package com.torderio.smartclient.component.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumberDocument extends PlainDocument {
	private int decimalDigits = 0;

	public NumberDocument(int decimanDigits) {
		this.decimalDigits = decimanDigits;
	}

	public int getDecimalDigits() {
		return decimalDigits;
	}

	public void setDecimalDigits(int decimalDigits) {
		this.decimalDigits = decimalDigits;
	}

	@Override
	public String getText(int offset, int length) throws BadLocationException {
		return super.getText(offset, length);
	}

	/**
	 * Only digits pass, plus one dot when decimal digits are above 0 and no more than that many
	 * digits follow it. Characters typed after an existing dot stop once the fraction holds the
	 * allowed count. Signs, letters and spaces are dropped without notice.
	 */
	@Override
	public void insertString(int offset, String str, AttributeSet attrSet)
			throws BadLocationException {

		StringBuffer ret = new StringBuffer();

		if (str != null) {
			char[] c = str.toCharArray();
			for (int ascii : c) {
				// The text as it would be with the characters taken so far, as if they were typed.
				String existContent = new StringBuffer(this.getText(0, this.getLength())).insert(offset, ret)
						.toString();
				boolean numeric = (ascii >= 48 && ascii <= 57);
				boolean isDotHit = (this.decimalDigits > 0 && ascii == 46 && existContent
						.indexOf('.') < 0
						&& existContent.length() - offset - ret.length() <= this.decimalDigits);
				if (numeric || isDotHit) {
					int dotIndex = existContent.indexOf('.');
					if (dotIndex > -1) {
						if (offset + ret.length() <= dotIndex) {
							ret.append((char) ascii);
						} else {
							if (existContent.length() - 1 - dotIndex < this.decimalDigits) {
								ret.append((char) ascii);
							}
						}
					}else{
						ret.append((char) ascii);
					}
				}
			}
		}

   		// The whole insertion is dropped if the resulting text is not a finite float. Examples are
   		// a lone "." in an empty field, or a 40-digit run, which overflows to infinity.
   		StringBuffer originBuffer = new StringBuffer(this.getText(0,this.getLength()));
   		originBuffer.insert(offset, ret);
   		try{
    			float a = Float.parseFloat(originBuffer.toString());
    			if (Float.isInfinite(a) || Float.isNaN(a)){
    				ret = new StringBuffer();
    			}
   		} catch (Exception e) {
    			ret = new StringBuffer();
   		}
		super.insertString(offset, ret.toString(), attrSet);
	}

}
