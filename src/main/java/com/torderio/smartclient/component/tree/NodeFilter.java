package com.torderio.smartclient.component.tree;

/**
 * JSearchCheckTree查询时的节点过滤器
 */
public interface NodeFilter {

	/**
	 * @param condition 查询条件
	 * @param obj 树节点
	 * @return 节点是否符合条件
	 */
	boolean accept(String condition, Object obj);

}
