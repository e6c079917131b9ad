/*
 * Table row node that inherits the container visit, which wraps its children.
 */
package com.belvovio.comparison.internal.layout;

public final class RowNode extends AbstractContainerNode {

	public RowNode(Document owner) {
		super(owner);
	}
}
