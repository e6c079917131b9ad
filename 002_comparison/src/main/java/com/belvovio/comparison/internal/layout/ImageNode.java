/*
 * Image node that reads src, height and width from the owner's attributes, each through
 * getAttributeNode and describe. Accept visits only the node and never its children.
 */
package com.belvovio.comparison.internal.layout;

public final class ImageNode extends AbstractNode implements BorderedElement {

	public ImageNode(Document owner) {
		super(owner);
	}

	public final String getSource() {
		return this.getAttributes().getAttributeNode("src").describe();
	}

	@Override
	public final String getHeight() {
		return this.getAttributes().getAttributeNode("height").describe();
	}

	@Override
	public final String getWidth() {
		return this.getAttributes().getAttributeNode("width").describe();
	}

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
		visitor.visit(this);
	}
}
