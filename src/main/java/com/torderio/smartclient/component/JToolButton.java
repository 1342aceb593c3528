package com.torderio.smartclient.component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * 工具栏按钮
 * 
 * 
 */
public class JToolButton extends JCoolButton {

	/**
	 * uiClassID
	 * 
	 * @see #getUIClassID
	 */
	private static final String uiClassID = "ToolButtonUI";

	/**
	 * 创建基本的平板按钮
	 */
	public JToolButton() {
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
	public JToolButton(Action a) {
		super(a);
	}

	/**
	 * 创建平板按钮，利用图标<code>icon</code>
	 * 
	 * @param icon
	 *            Icon
	 * @see javax.swing.JButton
	 */
	public JToolButton(Icon icon) {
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
	public JToolButton(String text, Icon icon) {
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
	public JToolButton(String text) {
		super(text);
	}

	/**
	 * Returns the name of the L&F class that renders this component.
	 * 
	 * @return "ToolButtonUI"
	 * @see JComponent#getUIClassID
	 * @see UIDefaults#getUI
	 */
	public String getUIClassID() {
		// This is a separate key, so a look and feel can style tool buttons apart from
		// JCoolButton.
		return uiClassID;
	}

	/**
	 * Resets the UI property to a value from the current look and feel.
	 * 
	 * @see JComponent#updateUI
	 */
	public void updateUI() {
		// With no delegate registered, this falls back to the same BasicCoolButtonUI class
		// JCoolButton uses.
		if (UIManager.get(uiClassID) == null) {
			UIManager
					.put(uiClassID,
							"com.torderio.smartclient.plaf.basic.BasicCoolButtonUI");
		}
		super.updateUI();
	}

}
