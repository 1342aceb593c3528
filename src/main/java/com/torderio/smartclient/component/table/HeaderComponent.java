/*
 * Abstract white panel whose subclasses supply an array of RowElement rows; getRowElement indexes
 * that array.
 */
package com.torderio.smartclient.component.table;

import java.awt.Color;

import javax.swing.JPanel;

public abstract class HeaderComponent extends JPanel {

    public HeaderComponent() {
        super();
        setBackground(Color.WHITE);
    }

    public RowElement getRowElement(int row) {
        return getRowElements()[row];
    }

    public abstract RowElement[] getRowElements();

}
