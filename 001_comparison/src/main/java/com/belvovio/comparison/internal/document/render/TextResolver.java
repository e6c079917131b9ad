/*
 * Returns the first non-empty paragraph text among a page's ShapeStyle2 children, taking lines top
 * to bottom and then left to right by offset. It returns the empty string when no line has text.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.lang.MatchPredicate;
import com.belvovio.comparison.internal.document.render.base.lang.StringHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class TextResolver {

	static String findFirstText(PageSetup root) {
		List<ShapeStyle2> lines = root.findChildren(ShapeStyle2.class);
		Collections.sort(lines, new Comparator<ShapeStyle2>() {
			@Override
			public int compare(ShapeStyle2 x, ShapeStyle2 y) {
				int yDiff = Float.compare(x.getOffsetY(), y.getOffsetY());
				if (yDiff != 0) {
					return yDiff;
				}

				int xDiff = Float.compare(x.getOffsetX(), y.getOffsetX());
				if (xDiff != 0) {
					return xDiff;
				}

				// Lines with equal Y and X offsets keep their list order, found with indexOf,
				// which is a linear scan on every tied comparison.
				return Integer.compare(lines.indexOf(x), lines.indexOf(y));
			}
		});

		for (ShapeStyle2 line : lines) {
			// The predicate accepts a paragraph whose text is neither null nor empty; the first
			// line that yields one decides the result.
			TextParagraph textParagraph = (TextParagraph) line.findFirstChild(TextParagraph.class).find(new MatchPredicate() {
				public boolean hasText(TextParagraph x) {
					return !StringHelper.isNullOrEmpty(x.getText());
				}

				@Override
				public boolean matches(Object o) {
					return hasText((TextParagraph) o);
				}
			});

			if (textParagraph != null) {
				return textParagraph.getText();
			}
		}

		return StringHelper.EMPTY;
	}

}
