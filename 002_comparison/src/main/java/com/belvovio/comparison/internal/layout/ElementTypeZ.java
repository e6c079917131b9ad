/*
 * Leaf layout node whose accept passes only itself to the visitor, ignoring depth and never
 * walking children.
 */
package com.belvovio.comparison.internal.layout;

public final class ElementTypeZ extends AbstractNode {
	public ElementTypeZ(Document document) {
		super(document);
	}

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
		visitor.visit(this);
	}
}
