package com.belvovio.comparison.internal.c.a.n;

/**
 * Describes a node that can be a child of Page.
 */
public interface IPageChildNode extends INode {
	/**
	 * Image stores both offsets as plain floats set by callers, with no range check.
	 */
	float getHorizontalOffset();

	float getVerticalOffset();
}
