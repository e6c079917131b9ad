/*
 * Range node whose min attribute falls back to "0" when the owner has none. Accept visits only the
 * node.
 */
package com.belvovio.comparison.internal.layout;

public final class RangeNode extends AbstractNode {

	public RangeNode(Document owner) {
		super(owner);
	}

	public final String getMin() {
		if (this.getAttributes().hasAttribute("min")) {
			return this.getAttributes().getAttributeNode("min").describe();
		}
		return "0";
	}

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
		visitor.visit(this);
	}
}
