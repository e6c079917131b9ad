/*
 * Expands the non-inherited overflow shorthand into overflow-x and overflow-y declarations. The
 * value is split into at most two parts, and a lone part is reused for both axes. Both longhands
 * are written with the same important flag.
 */
package com.belvovio.comparison.internal.css.properties;

public class OverflowProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.ShorthandProperty {
	@Override
	public String getName() {
		return "overflow";
	}

	@Override
	public int getId() {
		return 193;
	}

	@Override
	public boolean isInherited() {
		return false;
	}

	@Override
	public void applyOverflowValues(com.belvovio.comparison.internal.core.markup.shapes.css.htmlcss.StyleContext parent, com.belvovio.comparison.internal.core.markup.shapes.css.tokens.DeclarationWriter writer, com.belvovio.comparison.internal.core.markup.shapes.css.tokens.Token value,
			boolean important) {
		com.belvovio.comparison.internal.core.markup.shapes.runtime.collections.ItemList values = com.belvovio.comparison.internal.core.markup.shapes.css.tokens.TokenLists.splitValues(value);
		if (values.size() > 2) {
			// A third part is rejected, and the error is built from that third token, so "hidden
			// scroll auto" fails on "auto".
			throw invalidValueError((com.belvovio.comparison.internal.core.markup.shapes.css.tokens.Token) values.get_Item(2));
		}
		// A single value applies to both axes
		if (values.size() == 1) {
			// Duplicating the first part makes index 1 valid below, so "hidden" writes hidden for
			// both x and y.
			values.addItem(values.get_Item(0));
		}
		// x comes from the first part and y from the second, so "hidden scroll" writes x hidden
		// and y scroll.
		writer.write("overflow-x", (com.belvovio.comparison.internal.core.markup.shapes.css.tokens.Token) values.get_Item(0), important);
		writer.write("overflow-y", (com.belvovio.comparison.internal.core.markup.shapes.css.tokens.Token) values.get_Item(1), important);
	}
}
