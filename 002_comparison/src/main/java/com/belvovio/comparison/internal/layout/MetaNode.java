/*
 * Node skipped by visitors. Its name comes from the owner's name attribute rather than from the
 * owner's name.
 */
package com.belvovio.comparison.internal.layout;

public final class MetaNode extends AbstractNode {

	public MetaNode(Document owner) {
		super(owner);
	}

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
	}

	@Override
	public final String getName() {
		return this.getAttributes().getAttribute("name");
	}
}
