package com.belvovio.comparison.internal.layout;

/**
 * defines what value element should do during layout building.
 */
public final class ValueElement extends AbstractNode {
	public ValueElement(Document document) {
		super(document);
	}

	/**
	 * Gets the value stored in the element.
	 *
	 * @return Value
	 */
	public final String getValue() {
		// Returns the "value" attribute as text. Unlike the minimum element, no default is
		// supplied.
		return getAttributes().getString("value");
	}

	/**
	 * defines for value element type, what method should be performed while
	 * building layout.
	 *
	 * @param visitor visitor that processes the element
	 * @param depth   Indicates depth of element
	 */

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
		// Children are not traversed and leave is never called.
		visitor.visit(this);

	}
}
