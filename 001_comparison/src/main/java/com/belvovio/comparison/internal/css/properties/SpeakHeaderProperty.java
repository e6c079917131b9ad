/*
 * Declares the inherited speak-header property for the keyword base class, with id 232. It has
 * just two keywords, "once" and "always", held in a static table built at class load, and ONCE is
 * the default.
 */
package com.belvovio.comparison.internal.css.properties;

public class SpeakHeaderProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.KeywordProperty {
	private static final com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> speakHeaderValues = new com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<>();

	static {
		// ONCE is also the constant returned by getDefaultValue, so omitting the property matches
		// an explicit once.
		speakHeaderValues.add("once", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.ONCE);
		speakHeaderValues.add("always", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.ALWAYS);
	}

	@Override
	public String getName() {
		return "speak-header";
	}

	@Override
	public int getId() {
		return 232;
	}

	@Override
	public boolean isInherited() {
		// Returns true, so speak-header is flagged as inherited.
		return true;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue getDefaultValue() {
		return com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.ONCE;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> getValueMap() {
		return speakHeaderValues;
	}
}
