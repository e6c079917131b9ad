/*
 * Declares the non-inherited rest-before property on the keyword-or-time base class, with id 220.
 * It has a static table of six keywords, and NONE is the default. The table is filled once at
 * class load, and every instance shares it through getValueMap.
 */
package com.belvovio.comparison.internal.css.properties;

public class RestBeforeProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.KeywordOrTimeProperty {
	private static final com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> restBeforeValues = new com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<>();

	static {
		// Six distinct keys run from none through x-weak, weak, medium and strong to x-strong,
		// each with its own shared constant.
		restBeforeValues.add("none", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.NONE);
		restBeforeValues.add("x-weak", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.X_WEAK);
		restBeforeValues.add("weak", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.WEAK);
		restBeforeValues.add("medium", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.MEDIUM);
		restBeforeValues.add("strong", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.STRONG);
		restBeforeValues.add("x-strong", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.X_STRONG);
	}

	@Override
	public String getName() {
		return "rest-before";
	}

	@Override
	public int getId() {
		return 220;
	}

	@Override
	public boolean isInherited() {
		return false;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue getDefaultValue() {
		// This is the same constant as the "none" entry, so a missing declaration and an explicit
		// none give the same object.
		return com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.NONE;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> getValueMap() {
		// Returns the shared static table itself, not a copy.
		return restBeforeValues;
	}
}
