/*
 * Leaf node: accept calls visit only, so its children are never visited.
 */
package com.belvovio.comparison.internal.layout;

public final class BreakNode extends AbstractNode {

	public BreakNode(Document owner) {
		super(owner);
	}

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
		visitor.visit(this);
	}
}
