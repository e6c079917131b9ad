/*
 * Paragraph node that inherits the container visit, which wraps its children.
 */
package com.belvovio.comparison.internal.layout;

public final class ParagraphNode extends AbstractContainerNode {

	public ParagraphNode(Document owner) {
		super(owner);
	}
}
