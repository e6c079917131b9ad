/*
 * Table cell node that inherits the container visit, which wraps its children.
 */
package com.belvovio.comparison.internal.layout;

public final class CellNode extends AbstractContainerNode {

	public CellNode(Document owner) {
		super(owner);
	}
}
