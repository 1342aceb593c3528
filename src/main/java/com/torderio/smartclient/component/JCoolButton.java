package com.torderio.smartclient.component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * 平板按钮类，支持漫游.
 * 
 * 
 */
public class JCoolButton extends JButton {

	/**
	 * uiClassID
	 * 
	 * @see #getUIClassID
	 */
	private static final String uiClassID = "CoolButtonUI";

	/**
	 * 创建基本的平板按钮
	 */
	public JCoolButton() {
		super();
	}

	/**
	 * 
	 * 创建基本的平板按钮，利用<code>a</code>的标签、图标和行为。
	 * 
	 * @param a
	 *            Action
	 * @see javax.swing.JButton
	 */
	public JCoolButton(Action a) {
		super(a);
	}

	/**
	 * 创建平板按钮，利用图标<code>icon</code>
	 * 
	 * @param icon
	 *            Icon
	 * @see javax.swing.JButton
	 */
	public JCoolButton(Icon icon) {
		super(icon);
	}

	/**
	 * 
	 * 创建带标签和图标的平板按钮
	 * 
	 * @param text
	 *            String
	 * @param icon
	 *            Icon
	 * @see javax.swing.JButton
	 */
	public JCoolButton(String text, Icon icon) {
		super(text, icon);
	}

	/**
	 * 
	 * 创建带标签的平板按钮
	 * 
	 * @param text
	 *            String
	 * @see javax.swing.JButton
	 */
	public JCoolButton(String text) {
		super(text);
	}

	/**
	 * Returns the name of the L&F class that renders this component.
	 * 
	 * @return "CoolButtonUI"
	 * @see JComponent#getUIClassID
	 * @see UIDefaults#getUI
	 */
	public String getUIClassID() {
		// UIManager looks up the delegate by this key. Subclasses that don't override it share the
		// same UI.
		return uiClassID;
	}

	/**
	 * Resets the UI property to a value from the current look and feel.
	 * 
	 * @see JComponent#updateUI
	 */
	public void updateUI() {
		// The default delegate is registered only when the look and feel supplies none, so one
		// that defines CoolButtonUI wins. This must run before super.updateUI, which resolves the
		// key.
		if (UIManager.get(uiClassID) == null) {
			UIManager.put(uiClassID,
					"com.torderio.smartclient.plaf.basic.BasicCoolButtonUI");
		}
		super.updateUI();
	}

}
