/*
 * Declares the non-inherited height property on the keyword-or-value base class, with id 142. Its
 * only keyword is "auto", and AUTO is both that keyword's constant and the default.
 */
package com.belvovio.comparison.internal.css.properties;

public class HeightProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.KeywordOrValueProperty {
	private static final com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> heightValues = new com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<>();

	static {
		// The table holds this single entry, so "auto" is the only keyword text it can resolve.
		heightValues.add("auto", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.AUTO);
	}

	@Override
	public String getName() {
		return "height";
	}

	@Override
	public int getId() {
		return 142;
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
		return heightValues;
	}
}
