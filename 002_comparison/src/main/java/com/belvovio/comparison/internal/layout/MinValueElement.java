package com.belvovio.comparison.internal.layout;

/**
 * defines what minimum value element should do during layout building.
 */
public final class MinValueElement extends AbstractNode {
	public MinValueElement(Document document) {
		super(document);
	}

	/**
	 * Gets the minimum.
	 *
	 * @return minimum, or "0" when the element has no "min" attribute
	 */
	public final String getMinimum() {
		// Without a "min" attribute the minimum is "0". The value is returned as unparsed text.
		if (getAttributes().contains("min")) {
			return getAttributes().getAttribute("min").getValue();
		} else {
			return "0";
		}
	}

	/**
	 * defines what method should be performed for Minimum value element during
	 * layout building.
	 *
	 * @param visitor visitor that processes the element
	 * @param depth   Indicates depth of element
	 */

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
		// Visits only this node; children are not traversed and leave is never called.
		visitor.visit(this);
	}
}
