/*
 * Header node that inherits the container visit, which wraps its children.
 */
package com.belvovio.comparison.internal.layout;

public final class HeaderNode extends AbstractContainerNode {

	public HeaderNode(Document owner) {
		super(owner);
	}
}
