/*
 * Carries a page change from JPageableFixedTable to its listeners. Each getter delegates to the
 * source table when called, so values reflect the table's state at read time rather than at
 * firing.
 */
package com.torderio.smartclient.component.table.fixedtable;

import java.util.EventObject;

public class PageChangeEvent extends EventObject {
	private JPageableFixedTable table;
	
	PageChangeEvent(JPageableFixedTable source, int pageNumber) {
		super(source);
		this.table = source;
	}
	
	/**
	 * 取得当前页面
	 */
	public int getPageNumber() {
		return table.getPageNumber();
	}
	
	/**
	 * 取得每页设置的行数
	 */
	public int getPageSize() {
		return table.getPageSize();
	}
	
	/**
	 * 取得所有记录的行数
	 */
	public int getRecordCount() {
		return table.getRecordCount();
	}
	
	/**
	 * 取得当前页面的行数
	 */
	public int getCurrentPageSize(){
		return table.getCurrentPageSize();
	}
}
