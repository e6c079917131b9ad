/*
 * Declares the non-inherited table-layout property for the keyword base class, with id 238. A
 * static table built once at class load maps "auto" and "fixed" to shared constants, and AUTO is
 * the default.
 */
package com.belvovio.comparison.internal.css.properties;

public class TableLayoutProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.KeywordProperty {
	private static final com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> tableLayoutValues = new com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<>();

	static {
		// There are only two entries. The default returned below is the same constant as the
		// "auto" entry.
		tableLayoutValues.add("auto", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.AUTO);
		tableLayoutValues.add("fixed", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.FIXED);
	}

	@Override
	public String getName() {
		return "table-layout";
	}

	@Override
	public int getId() {
		return 238;
	}

	@Override
	public boolean isInherited() {
		return false;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue getDefaultValue() {
		return com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.AUTO;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> getValueMap() {
		// Returns the shared static table itself, not a copy.
		return tableLayoutValues;
	}
}
