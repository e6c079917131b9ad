/*
 * Comment node: its empty accept hides it and its children from every visitor.
 */
package com.belvovio.comparison.internal.layout;

public final class CommentNode extends AbstractNode {

	public CommentNode(Document owner) {
		super(owner);
	}

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
	}
}
