/*
 * Leaf layout node whose accept passes only itself to the visitor, ignoring depth and never
 * walking children.
 */
package com.belvovio.comparison.internal.layout;

public final class ElementTypeU extends AbstractNode {
	public ElementTypeU(Document document) {
		super(document);
	}

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
		visitor.visit(this);
	}
}
