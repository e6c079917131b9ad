/*
 * Declares the non-inherited text-height property on the keyword base class, with id 253 and AUTO
 * as the default. Its static table of four keywords (auto, font-size, text-size, max-size) is
 * built once at class load. All instances share it through getValueMap.
 */
package com.belvovio.comparison.internal.css.properties;

public class TextHeightProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.KeywordProperty {
	private static final com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> textHeightValues = new com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<>();

	static {
		textHeightValues.add("auto", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.AUTO);
		// These hyphenated keys match the keyword text exactly and map to the FONT_SIZE, TEXT_SIZE
		// and MAX_SIZE constants.
		textHeightValues.add("font-size", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.FONT_SIZE);
		textHeightValues.add("text-size", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.TEXT_SIZE);
		textHeightValues.add("max-size", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.MAX_SIZE);
	}

	@Override
	public String getName() {
		return "text-height";
	}

	@Override
	public int getId() {
		return 253;
	}

	@Override
	public boolean isInherited() {
		return false;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue getDefaultValue() {
		// This is the same constant as the "auto" entry, so the default and an explicit auto yield
		// one object.
		return com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.AUTO;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> getValueMap() {
		return textHeightValues;
	}
}
