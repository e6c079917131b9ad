package com.belvovio.comparison.internal.layout;

/**
 * defines what Legend element should do during layout building.
 */
public final class LegendElement extends AbstractNode {
	/**
	 * Stays empty unless accept finds a "legend" child whose first child is a text node.
	 */
	public String legendText = "";

	/// Initializes new instance of <see cref="LegendElement"/> class.
	///
	/// <param name="nd"> The document passed to the base node. </param>
	public LegendElement(Document nd) {
		super(nd);
	}

	/**
	 * defines for Legend element type, what method should be performed while
	 * building layout.
	 *
	 * @param visitor visitor that processes the element and its children
	 * @param depth   Indicates depth of element
	 */

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
		// visit runs before legendText is filled in; only leave sees the updated text.
		visitor.visit(this);
		for (int i = 0; i < getChildNodes().size(); i++) {
			ChildNode child = (ChildNode) children.get_Item(i);

			// The tag match is case-sensitive. A later legend child overwrites the text from an
			// earlier one.
			if ("legend".equals(child.getTagName())) {
				if (child.getChildNodes().size() > 0 && child.getFirstChild() instanceof TextNode2) {
					TextNode2 txt = (TextNode2) child.getFirstChild();
					legendText = txt.text;
				}
			}

			child.accept(visitor, depth);

		}
		visitor.leave(this);
	}
}
