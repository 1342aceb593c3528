/*
 * Stand-in for the Windows look and feel's popup menu UI, which only the Windows JDK ships. It is
 * the plain Basic UI, so that CustomWindowsPopupMenuUI builds and runs on every platform.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * Unlike the JDK's Windows class, it adds no Windows theme painting; all drawing is
 * BasicPopupMenuUI's.
 */
public class WindowsPopupMenuUI extends BasicPopupMenuUI {
}
