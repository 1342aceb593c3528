package com.torderio.smartclient.component;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * 圆角面板
 * 
 * 
 */
public class JRoundPanel extends JPanel {

	/**
	 * uiClassID
	 * 
	 * @see #getUIClassID
	 */
	private static final String uiClassID = "RoundPanelUI";

	/**
	 * Create a new panel with a flow layout and double buffering
	 * enabled.
	 */
	public JRoundPanel() {
		super();
	}

	/**
	 * Create a new panel with a flow layout and the specified buffering
	 * strategy. If <code>isDoubleBuffered</code> is true, the JPanel will use a
	 * <code>BufferStrategy</code> to manage its double buffer.
	 */
	public JRoundPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Create a new JPanel with the specified layout manager and buffering
	 * strategy.
	 */
	public JRoundPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Create a new buffered JPanel with the specified layout manager.
	 */
	public JRoundPanel(LayoutManager layout) {
		super(layout);
	}

	/**
	 * Returns the name of the UI class that implements the look and feel for
	 * this component.
	 * 
	 * @see JComponent#getUIClassID
	 * @see JComponent#updateUI
	 */
	@Override
	public String getUIClassID() {
		// This is the key for UIManager's delegate lookup. Subclasses that don't override it get
		// the same UI.
		return uiClassID;
	}

	/**
	 * Overrides
	 * <code>JComponent.updateUI</code> in order to specify a new UI value.
	 */
	@Override
	public void updateUI() {
		// The default delegate is registered only if the look and feel has none. It must precede
		// super.updateUI, which looks the key up.
		if (UIManager.get(uiClassID) == null) {
			UIManager
					.getDefaults()
					.put(uiClassID,
							"com.torderio.smartclient.plaf.basic.BasicRoundPanelUI");
		}
		super.updateUI();
	}

}
