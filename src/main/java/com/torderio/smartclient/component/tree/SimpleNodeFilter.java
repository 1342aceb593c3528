/*
 * Accepts a node whose toString contains the condition, ignoring case. A null or empty condition
 * accepts every node and a null node is rejected. For example, "ab" matches "CrAB".
 */
package com.torderio.smartclient.component.tree;

/**
 * 
 * 简单Node过滤器，采用字符类型进行模糊查询
 * 
 */
public class SimpleNodeFilter implements NodeFilter{

	/* (non-Javadoc)
	 * @see com.torderio.smartclient.component.tree.NodeFilter#accept(java.lang.String, java.lang.Object)
	 */
	// 匹配时不区分大小写
	public boolean accept(String condition, Object obj) {
		if (condition == null || condition.isEmpty()) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (obj.toString().toLowerCase().indexOf(condition.toLowerCase()) > -1) {
			return true;
		}
		return false;
	}
}
