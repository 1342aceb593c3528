/*
 * Turns the fixed table into a read-only report view: a black grid on white cells and row header,
 * no dragging, no automatic row sorting and no checked column. Both editCellAt overloads refuse
 * every cell, so no editor ever starts, and the header and row header come from report-specific
 * factory overrides.
 */
package com.torderio.smartclient.component.table.reporttable;

import com.torderio.smartclient.component.table.RowHeaderRenderer;
import com.torderio.smartclient.component.table.TableRowHeader;
import com.torderio.smartclient.component.table.fixedtable.JFixedTable;

import java.awt.Color;
import java.util.EventObject;

import javax.swing.table.JTableHeader;

public class JReportTable extends JFixedTable {

	public JReportTable() {
		// Opaque, so the white background set in createDefaultTableRowHeader is painted.
		this.getTableRowHeader().setOpaque(true);
		setGridColor(Color.BLACK);
		setDragEnabled(false);
		setAutoCreateRowSorter(false);
		this.setShowCheckedColumn(false);
	}

	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new JReportTableHeader(getColumnModel());
	}

	@Override
	protected TableRowHeader createDefaultTableRowHeader() {
		RowHeaderRenderer rowHeaderRenderer = new RowHeaderRenderer(this);
		rowHeaderRenderer.setBackground(Color.WHITE);
		TableRowHeader tableRowHeader = new TableRowHeader(this, rowHeaderRenderer);
		tableRowHeader.setBackground(Color.WHITE);
		tableRowHeader.getRowHeaderUpperLeftComponent().setBackground(Color.WHITE);
		tableRowHeader.setOpaque(true);
		return tableRowHeader;
	}

	public boolean editCellAt(int row, int column) {
		return false;
	}

	public boolean editCellAt(int row, int column, EventObject e) {
		return false;
	}
	
	protected Color getCellBackground(int row, int column) {
		return Color.WHITE;
	}
}
