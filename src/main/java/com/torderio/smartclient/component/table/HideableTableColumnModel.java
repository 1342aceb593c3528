/*
 * Column model that hides columns rather than deleting them. tableColumns keeps every column in
 * its full order, and hidedTableColumns lists the hidden ones. showingColumns caches the visible
 * ones in full order. Each change rebuilds that cache through reset. Every index-based method and
 * event uses visible indexes, so hidden columns cannot be reached by index. removeColumn hides a
 * column, and addColumn of a hidden column shows it again at its old place.
 */
package com.torderio.smartclient.component.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class HideableTableColumnModel extends DefaultTableColumnModel {

    /** ローカルキャッシュ：非表示になっているテーブルカラム */
    private List<TableColumn> hidedTableColumns = new Vector<TableColumn>();

    /** ローカルキャッシュ：表示されているテーブルカラム */
    private TableColumn[] showingColumns = new TableColumn[] {};

    /**
     * テーブルカラムを追加する。
     */
    @Override
    public void addColumn(TableColumn aColumn) {
        if (aColumn == null) {
            throw new IllegalArgumentException("Object is null");
        }
        // remove returns true only for a hidden column, which is still in tableColumns, so it
        // reappears at its old position.
        if (hidedTableColumns.remove(aColumn)) {
            // -1 marks the width cache stale, so the next total-width request recalculates it.
            totalColumnWidth = -1;
            // The cache must be rebuilt first because getColumnIndex searches only visible
            // columns.
            reset();
            int columnIndex = getColumnIndex(aColumn.getIdentifier());
            // Selected columns after it move one place right, as on an insert.
            if (selectionModel != null) {
                selectionModel.insertIndexInterval(columnIndex, 1, true);
                // The shown column itself starts unselected.
                selectionModel.removeSelectionInterval(columnIndex, columnIndex);
            }
            fireColumnAdded(new TableColumnModelEvent(this, 0, columnIndex));
        } else {
            // A new column is appended to the end of both the full and the visible order.
            tableColumns.addElement(aColumn);
            aColumn.addPropertyChangeListener(this);
            totalColumnWidth = -1;
            reset();
            fireColumnAdded(new TableColumnModelEvent(this, 0, getColumnCount() - 1));
        }
    }

    /**
     * テーブルカラムを取得する。
     */
    @Override
    public TableColumn getColumn(int columnIndex) {
        // The index is a visible index; an index past the visible columns throws
        // ArrayIndexOutOfBoundsException.
        return getShowingColumns()[columnIndex];
    }

    /**
     * テーブルカラム数を取得する。
     */
    @Override
    public int getColumnCount() {
        return getShowingColumns().length;
    };

    /**
     * カラム識別子からカラムインデックスを取得する。
     */
    @Override
    public int getColumnIndex(Object columnIdentifier) {
        if (columnIdentifier == null) {
            throw new IllegalArgumentException("columnIdentifier can't be null");
        }
        TableColumn[] tableColumns = getShowingColumns();
        for (int i = 0; i < tableColumns.length; i++) {
            // Returns the first visible column whose identifier equals the argument; hidden
            // columns are not found.
            if (columnIdentifier.equals(tableColumns[i].getIdentifier())) {
                return i;
            }
        }
        throw new IllegalArgumentException("Identifier not found");
    }

    /**
     * 表示している全部のテーブルカラムを取得する。
     * 
     * @return 表示している全部のテーブルカラムを配列で返す。
     */
    public TableColumn[] getShowingColumns() {
        return showingColumns;
    }

    private void reset() {
        @SuppressWarnings("unchecked")
        Enumeration<TableColumn> columns = super.getColumns();
        ArrayList<TableColumn> list = Collections.list(columns);
        list.removeAll(hidedTableColumns);
        showingColumns = list.toArray(new TableColumn[list.size()]);
    }

    /**
     * 表示している全部のテーブルカラムのEnumerationを取得する。
     */
    @Override
    public Enumeration<TableColumn> getColumns() {
        return Collections.enumeration(Arrays.asList(getShowingColumns()));
    }

    /**
     * Identity search in the full list; -1 when the column is absent.
     */
    private int getOrginalIndex(TableColumn aColumn) {
        for (int i = 0; i < tableColumns.size(); i++) {
            if (aColumn == tableColumns.get(i)) {
                return i;
            }
        }
        return -1;
    }

    
    
    /**
     * カラムを移動する。
     */
    @Override
    public void moveColumn(int columnIndex, int newIndex) {
        // Both arguments are visible indexes.
        if ((columnIndex < 0) || (columnIndex >= getColumnCount()) || (newIndex < 0)
                || (newIndex >= getColumnCount()))
            throw new IllegalArgumentException("moveColumn() - Index out of range");
        if (columnIndex == newIndex) {
            // As in the base model, an event fires even for a move to the same place.
            fireColumnMoved(new TableColumnModelEvent(this, columnIndex, newIndex));
            return;
        }
        TableColumn targetColumn = getShowingColumns()[newIndex];
        TableColumn aColumn = getShowingColumns()[columnIndex];
        // The target's full index is taken before removal. With full [A,B(hidden),C,D], moving 0
        // to 2 gives [B,C,D,A], so A follows D. Moving 2 to 0 gives [D,A,B,C], so D precedes A.
        int orginalIndex=getOrginalIndex(targetColumn);
        
        tableColumns.removeElementAt(getOrginalIndex(aColumn));
        // The selection state travels with the moved column.
        boolean selected = selectionModel.isSelectedIndex(columnIndex);
        selectionModel.removeIndexInterval(columnIndex, columnIndex);

        tableColumns.insertElementAt(aColumn, orginalIndex);
        selectionModel.insertIndexInterval(newIndex, 1, true);
        if (selected)
            selectionModel.addSelectionInterval(newIndex, newIndex);
        else
            selectionModel.removeSelectionInterval(newIndex, newIndex);
        // The visible order changed, so the cache is rebuilt before the event.
        reset();
        fireColumnMoved(new TableColumnModelEvent(this, columnIndex, newIndex));
    }

    /**
     * 非表示のテーブルカラムを含め、全部のテーブルカラムを取得する。
     * 
     * @return 非表示のテーブルカラムを含め、全部のテーブルカラム。
     */
    public TableColumn[] getAllTableColumns() {
        // Hidden columns are included, in full order.
        return tableColumns.toArray(new TableColumn[tableColumns.size()]);
    }

    /**
     * {@link #getAllTableColumns}と同じ。但し、こっちは非推奨。 このクラスを効率よく使いたい場合は、{@link #getShowingColumns}と{@link #getHidedTableColumns}を使う。
     * 
     * @return {@link #getAllTableColumns}と同じ。
     */
    @Deprecated
    public TableColumn[] getAllTableColumn() {
        return getAllTableColumns();
    }

    /**
     * 列幅キャッシュを更新する。
     */
    @Override
    protected void recalcWidthCache() {
        // Only visible columns are summed, so hidden widths do not count toward the total.
        Enumeration<TableColumn> enumeration = this.getColumns();
        totalColumnWidth = 0;
        while (enumeration.hasMoreElements()) {
            TableColumn tableColumn = enumeration.nextElement();
            totalColumnWidth += tableColumn.getWidth();
        }
    }

    /**
     * テーブルカラムを非表示にする。非表示にしても、消すには限らない。
     * 
     * @param column
     *            非表示にするテーブルカラム。
     */
    @Override
    public void removeColumn(TableColumn column) {
        // The column stays in tableColumns with its listener and is only added to the hidden list.
        // addColumn can therefore show it again. The selection and the event take its visible index.
        int columnIndex = Arrays.asList(getShowingColumns()).indexOf(column);
        // An already hidden or unknown column is ignored and fires no event.
        if (columnIndex != -1) {
            hidedTableColumns.add(column);
            if (selectionModel != null) {
                selectionModel.removeIndexInterval(columnIndex, columnIndex);
            }
            totalColumnWidth = -1;
            reset();
            // fromIndex is the visible index the column had before hiding.
            fireColumnRemoved(new TableColumnModelEvent(this, columnIndex, 0));
        }
    }

    /**
     * 非表示になっているテーブルカラムを取得する。
     * 
     * @return 非表示になっているテーブルカラム。
     */
    public TableColumn[] getHidedTableColumns() {
        // Hidden columns, in the order they were hidden.
        return hidedTableColumns.toArray(new TableColumn[hidedTableColumns.size()]);
    }

}
