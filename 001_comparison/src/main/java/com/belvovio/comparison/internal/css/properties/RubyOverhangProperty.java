/*
 * Declares the inherited ruby-overhang property for the keyword base class, with id 226. Four
 * keywords (auto, start, end, none) sit in a static table built once at class load, and NONE is
 * the default.
 */
package com.belvovio.comparison.internal.css.properties;

public class RubyOverhangProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.KeywordProperty {
	private static final com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> rubyOverhangValues = new com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<>();

	static {
		// "auto" is listed first, but the default returned below is NONE, not the first entry.
		rubyOverhangValues.add("auto", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.AUTO);
		rubyOverhangValues.add("start", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.START);
		rubyOverhangValues.add("end", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.END);
		rubyOverhangValues.add("none", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.NONE);
	}

	@Override
	public String getName() {
		return "ruby-overhang";
	}

	@Override
	public int getId() {
		return 226;
	}

	@Override
	public boolean isInherited() {
		// Returns true, so ruby-overhang is flagged as inherited.
		return true;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue getDefaultValue() {
		return com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.NONE;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> getValueMap() {
		// Returns the shared static table directly, so every instance sees the same four entries.
		return rubyOverhangValues;
	}
}
