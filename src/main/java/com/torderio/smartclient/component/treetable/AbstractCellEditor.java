/*
 * Base for tree-table editors; getCellEditorValue always returns null, and stopping and listeners
 * are left to Swing's AbstractCellEditor.
 */
package com.torderio.smartclient.component.treetable;

/**
 * Cell editor base whose editor component is the value itself, so it has no value of its own.
 */
public abstract class AbstractCellEditor extends javax.swing.AbstractCellEditor {

    public Object getCellEditorValue() {
        return null;
    }

}
