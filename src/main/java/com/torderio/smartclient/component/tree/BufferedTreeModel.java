/*
 * A lazily loaded tree model: each parent's children are fetched once through the abstract gets
 * method and cached in a map keyed by that parent. getChild, getChildCount, getIndexOfChild and
 * isLeaf all read the same cached array. While a fetch runs, the active window, if there is one,
 * shows a wait cursor. clearBuffer drops every cached array, so the next access fetches again.
 * Listener registration and value edits do nothing, so views receive no change notifications.
 */
package com.torderio.smartclient.component.tree;

import java.awt.Cursor;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public abstract class BufferedTreeModel<T> implements TreeModel {
    protected final Map<T, T[]> buffer = new HashMap<T, T[]>();
    private T root = null;

    protected BufferedTreeModel(T root) {
        this.root = root;
    }

    public void addTreeModelListener(TreeModelListener l) {

    }

    private T[] getTArray(T parent) {
        T[] ret = null;
        Window w = DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        ret = buffer.get(parent);
        if (ret != null) {
            return ret;
        }
        if (w != null) {
            if (ret == null) {
                Cursor oldCursor = w.getCursor();
                try {
                    // The old cursor is restored in the finally block even when gets throws; in
                    // that case nothing is cached for the parent.
                    w.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    ret = gets(parent);
                    buffer.put(parent, ret);
                } finally {
                    w.setCursor(oldCursor);
                }
            }
        }
        else {
            if (ret == null) {
                ret = gets(parent);
                buffer.put(parent, ret);
            }
        }
        return ret;
    }

    protected abstract T[] gets(T parent);

    public Object getChild(Object parent, int index) {
        return getTArray((T) parent)[index];
    }

    public int getChildCount(Object parent) {
        return getTArray((T) parent).length;

    }

    public int getIndexOfChild(Object parent, Object child) {
        return Arrays.asList(getTArray((T) parent)).indexOf(child);
    }

    public Object getRoot() {
        return root;
    }

    /**
     * Goes through getChildCount, so asking whether a node is a leaf already triggers the fetch of
     * its children.
     */
    public boolean isLeaf(Object node) {
        if (getChildCount(node) < 1) {
            return true;
        }
        return false;
    }

    public void removeTreeModelListener(TreeModelListener l) {

    }

    public void valueForPathChanged(TreePath path, Object newValue) {

    }

    public void clearBuffer() {
        buffer.clear();
    }

}
