/*
 * Parses the non-inherited border-image-outset property into a list with one value per token in
 * the chain. Each token goes through the inherited validation. The default is a one-element list
 * holding ZERO.
 */
package com.belvovio.comparison.internal.css.properties;

public class BorderImageOutsetProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.ValueListProperty {
	@Override
	public String getName() {
		return "border-image-outset";
	}

	@Override
	public int getId() {
		return 42;
	}

	@Override
	public boolean isInherited() {
		return false;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue getDefaultValue() {
		// A new list is built on each call, so no two callers share one default instance.
		return new com.belvovio.comparison.internal.core.markup.shapes.css.values.ValueList(com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.ZERO);
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue validateValue(com.belvovio.comparison.internal.core.markup.shapes.css.tokens.Token value, com.belvovio.comparison.internal.core.markup.shapes.css.htmlcss.StyleContext parent) {
		// Starts empty, so a null value token skips the loop and yields an empty list.
		com.belvovio.comparison.internal.core.markup.shapes.css.values.ValueList list = new com.belvovio.comparison.internal.core.markup.shapes.css.values.ValueList();
		com.belvovio.comparison.internal.core.markup.shapes.css.tokens.Token token = value;
		// Each token in the chain is parsed as a separate value
		while (token != null) {
			// Each token is validated on its own and appended in chain order, so "1px 2" gives a
			// two-entry list. An error on any token propagates out, and no partial list is
			// returned.
			list.add(super.validateValue(token, parent));
			token = token.next();
		}
		return list;
	}
}
