package com.torderio.smartclient.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.plaf.metal.MetalBorders;
import javax.swing.text.Document;

/**
 * 带搜索图标的文本框
 * 
 */
public class JSearchTextField extends JTextField implements PropertyChangeListener {
	private static final long serialVersionUID = 2063049398771441038L;

	private static final String DEFAULT_SEARCH_IMAGE_ICON = "icon/u118.jpg";

	// 边框
	protected class SearchTextBorder extends MetalBorders.TextFieldBorder {
		private ImageIcon icon;

		public SearchTextBorder(ImageIcon icon) {
			this.icon = icon;
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			super.paintBorder(c, g, x, y, width, height);
			y = (height - icon.getIconHeight()) / 2; // 让图标居中
			g.drawImage(icon.getImage(), x + 2, y, JSearchTextField.this);
		}

		public Insets getBorderInsets(Component c) {
			// The left inset is the icon width plus 2, matching the x + 2 draw offset, so text
			// starts where the icon ends. The other sides are 0.
			return new Insets(0, icon.getIconWidth() + 2, 0, 0);
		}
	}

	// No initializer: updateUI sets the icon while the superclass constructor runs.
	private ImageIcon searchIcon;

	/**
	 * Constructor of JSearchTextField.java
	 * 
	 */
	public JSearchTextField() {
		super();
	}

	/**
	 * Constructor of JSearchTextField.java
	 * 
	 * @param doc
	 * @param text
	 * @param columns
	 */
	public JSearchTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
	}

	/**
	 * Constructor of JSearchTextField.java
	 * 
	 * @param columns
	 */
	public JSearchTextField(int columns) {
		super(columns);
	}

	/**
	 * Constructor of JSearchTextField.java
	 * 
	 * @param text
	 * @param columns
	 */
	public JSearchTextField(String text, int columns) {
		super(text, columns);
	}

	/**
	 * Constructor of JSearchTextField.java
	 * 
	 * @param text
	 */
	public JSearchTextField(String text) {
		super(text);
	}

	/**
	 * 设置搜索图标
	 * 
	 * @param searchIcon
	 */
	public void setSearchIcon(ImageIcon searchIcon) {
		// Null is rejected. Setting the same instance again fires no event.
		if (searchIcon == null)
			throw new IllegalArgumentException("searchIcon is null");
		if (searchIcon != this.searchIcon) {
			ImageIcon old = this.searchIcon;
			this.searchIcon = searchIcon;
			// The border is rebuilt only through propertyChange, which listens for this event.
			firePropertyChange("searchIcon", old, searchIcon);
		}
	}

	/**
	 * 取得搜索图标
	 * 
	 * @return
	 */
	public ImageIcon getSearchIcon() {
		return searchIcon;
	}

	/**
	 * This runs at construction and on every look-and-feel change. The new UI installs its own
	 * border, so the search border is set again afterwards.
	 */
	public void updateUI() {
		super.updateUI();
		// This must be registered before configSearchIcon, because the first icon reaches the
		// border only through the searchIcon property event. It is removed first, so it is
		// registered once whatever the number of look-and-feel changes.
		this.removePropertyChangeListener(this);
		this.addPropertyChangeListener(this);
		configSearchIcon();
	}

	protected void configSearchIcon() {
		if (getSearchIcon() == null) {
			// The default icon is loaded from the class loader's root.
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource(
					DEFAULT_SEARCH_IMAGE_ICON));
			setSearchIcon(icon);
		} else {
			setBorder(this.createSearchBorder(searchIcon));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName() == "searchIcon") {
			ImageIcon icon = (ImageIcon) evt.getNewValue();
			setBorder(this.createSearchBorder(icon));
		}
	}

	public Dimension getPreferredSize() {
		Dimension preferredSize = super.getPreferredSize();
		if (searchIcon != null) {
			// 图标上下各留两像素
			int h = searchIcon.getIconHeight() + 4;
			if (preferredSize.height < h) {
				preferredSize.height = h;
			}
		}
		return preferredSize;
	}

	/**
	 * 重写此方法以自定义自己的 SearchBorder
	 * 
	 * @param icon
	 *            search icon
	 * @return search border
	 */
	protected Border createSearchBorder(ImageIcon icon) {
		return new SearchTextBorder(icon);
	}

}
