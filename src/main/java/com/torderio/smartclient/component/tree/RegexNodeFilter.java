/*
 * Accepts a node when its toString matches the whole condition as a regular expression. An empty
 * condition accepts every node, and an invalid pattern rejects the node instead of throwing.
 */
package com.torderio.smartclient.component.tree;

/**
 * 
 * 正则表达式过滤器
 * 
 */
public class RegexNodeFilter implements NodeFilter {

	/* (non-Javadoc)
	 * @see com.torderio.smartclient.component.tree.NodeFilter#accept(java.lang.String, java.lang.Object)
	 */
	@Override
	public boolean accept(String condition, Object obj) {
		if (condition == null || condition.isEmpty()) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		try {
			return obj.toString().matches(condition);
		} catch (Throwable e) {
			return false;
		}
	}

}
