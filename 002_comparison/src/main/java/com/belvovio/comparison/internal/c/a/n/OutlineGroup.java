package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.am.B;

/**
 * Represents an outline group in the Document.
 */
public final class OutlineGroup extends CompositeNode<IOutlineChildNode>
		implements
			IOutlineChildNode,
			IOutlineElementChildNode {
	private byte indentPosition;

	private B lastModifiedDate = new B();

	/**
	 * Initializes a new instance of the OutlineGroup class.
	 */
	public OutlineGroup(Document document) {
		// Node type 9 is passed to the base; the indent position stays 0 until set.
		super(document, 9);

		setLastModifiedDate(B.o());
	}

	/**
	 * Gets the outline indent position.
	 */
	public byte getIndentPosition() {
		return indentPosition;
	}

	/**
	 * Sets the outline indent position.
	 */
	public void setIndentPosition(byte value) {
		indentPosition = value;
	}

	B getLastModifiedDate() {
		return lastModifiedDate.H();
	}

	void setLastModifiedDate(B value) {
		lastModifiedDate = value.H();
	}

	/**
	 * Calls the visitor's appropriate method for this node.
	 */
	@Override
	public void accept(DocumentVisitor visitor) {
		// Start, children, end: visitors rely on this nesting order.
		visitor.visitOutlineGroupStart(this);

		super.accept(visitor);

		visitor.visitOutlineGroupEnd(this);
	}
}
