/*
 * Paints one image stretched to the component's current size, then its border. The scaled copy is
 * cached in drawImage and rebuilt only when the width or height differs from the size it was last
 * scaled to.
 */
package com.torderio.smartclient.component;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * 图像面板，并且随着面板的大小而自动调整大小
 * 
 * 
 */
public class JImageArea extends JComponent {
	private static final long serialVersionUID = -3718116452260187306L;

	private Image image;
	private int oldWidth = 0;
	private int oldHeight = 0;
	private Image drawImage;

	/**
	 * 给定图像的构造器
	 * 
	 * @param image
	 *            Image
	 */
	public JImageArea(Image image) {
		this.image = image;
	}

	@Override
	public void paint(Graphics g) {
		if (drawImage == null || oldWidth != getWidth()
				|| oldHeight != getHeight()) {
			oldWidth = getWidth();
			oldHeight = getHeight();
			drawImage = image.getScaledInstance(getWidth(), getHeight(), Image.SCALE_DEFAULT);
			drawImage.flush();
		}
		g.drawImage(drawImage, 0, 0, this);
		this.paintBorder(g);
	}
}
