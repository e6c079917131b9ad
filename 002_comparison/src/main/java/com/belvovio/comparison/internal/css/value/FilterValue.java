/*
 * Stores a filter setting as layout data built once from the node by LayoutValue.fromNode.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;

public class FilterValue extends CssValue {
	private LayoutValue filterData;

	public FilterValue(CssNode node) {
		super(node);
		filterData = LayoutValue.fromNode(node);
	}
}
