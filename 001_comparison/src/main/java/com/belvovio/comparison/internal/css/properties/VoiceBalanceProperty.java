/*
 * Declares the inherited voice-balance property on the keyword-or-value base class. It has five
 * keywords in a static table, CENTER as the default and id 274. The table is built once at class
 * load, and every instance shares it through getValueMap.
 */
package com.belvovio.comparison.internal.css.properties;

public class VoiceBalanceProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.KeywordOrValueProperty {
	private static final com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> voiceBalanceValues = new com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<>();

	static {
		// Five distinct keys, each mapped to its own constant. "center" is the entry whose
		// constant doubles as the default.
		voiceBalanceValues.add("left", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.LEFT);
		voiceBalanceValues.add("center", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.CENTER);
		voiceBalanceValues.add("right", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.RIGHT);
		voiceBalanceValues.add("leftwards", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.LEFTWARDS);
		voiceBalanceValues.add("rightwards", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.RIGHTWARDS);
	}

	@Override
	public String getName() {
		return "voice-balance";
	}

	@Override
	public int getId() {
		return 274;
	}

	@Override
	public boolean isInherited() {
		// Returns true, so voice-balance is flagged as inherited.
		return true;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue getDefaultValue() {
		// This is the same constant as the "center" entry.
		return com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.CENTER;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> getValueMap() {
		return voiceBalanceValues;
	}
}
