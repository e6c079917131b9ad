/*
 * Declares the non-inherited vertical-align property on the keyword-or-value base class. It
 * supplies eight keywords in a static table, BASELINE as the default and id 272. The table is
 * filled once when the class loads and is shared through getValueMap. BASELINE is also the
 * constant stored under "baseline", so the default and that explicit keyword give the same object.
 */
package com.belvovio.comparison.internal.css.properties;

public class VerticalAlignProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.KeywordOrValueProperty {
	private static final com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> verticalAlignValues = new com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<>();

	static {
		verticalAlignValues.add("baseline", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.BASELINE);
		// Each remaining keyword maps to its own constant. MIDDLE is the same constant that
		// alignment-baseline registers under "middle".
		verticalAlignValues.add("sub", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.SUB);
		verticalAlignValues.add("super", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.SUPER);
		verticalAlignValues.add("top", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.TOP);
		verticalAlignValues.add("text-top", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.TEXT_TOP);
		verticalAlignValues.add("middle", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.MIDDLE);
		verticalAlignValues.add("bottom", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.BOTTOM);
		verticalAlignValues.add("text-bottom", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.TEXT_BOTTOM);
	}

	@Override
	public String getName() {
		return "vertical-align";
	}

	@Override
	public int getId() {
		return 272;
	}

	@Override
	public boolean isInherited() {
		// Returns false, so vertical-align is flagged as not inherited.
		return false;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue getDefaultValue() {
		return com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.BASELINE;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> getValueMap() {
		// Returns the shared static table itself, not a copy.
		return verticalAlignValues;
	}
}
