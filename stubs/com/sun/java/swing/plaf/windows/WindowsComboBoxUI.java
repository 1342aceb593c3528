/*
 * Stand-in for the Windows look and feel's combo box UI, which only the Windows JDK ships. It is
 * the plain Basic UI, so that JTreeComboBox's Windows variant builds and runs on every platform.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Unlike the JDK's Windows class, it overrides nothing, so the arrow button comes from
 * BasicComboBoxUI.
 */
public class WindowsComboBoxUI extends BasicComboBoxUI {
}
