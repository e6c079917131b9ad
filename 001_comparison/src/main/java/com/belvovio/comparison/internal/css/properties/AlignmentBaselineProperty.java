/*
 * Defines the non-inherited alignment-baseline property for the keyword base class by supplying a
 * fixed name, a fixed id and a table of keywords. The table holds twelve keyword strings. It is
 * built once when the class loads, and every instance shares it through getValueMap.
 * getDefaultValue returns the same BASELINE constant that the "baseline" key maps to.
 */
package com.belvovio.comparison.internal.css.properties;

public class AlignmentBaselineProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.KeywordProperty {
	/**
	 * Static and final, so one table serves every instance and every getValueMap call. It is
	 * filled only by the static block below.
	 */
	private static final com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> alignmentBaselineValues = new com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<>();

	static {
		// Each key is the literal keyword text, and each value is a shared constant. The twelve
		// keys are all distinct, so no entry overwrites another.
		alignmentBaselineValues.add("baseline", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.BASELINE);
		alignmentBaselineValues.add("use-script", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.USE_SCRIPT);
		alignmentBaselineValues.add("before-edge", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.BEFORE_EDGE);
		alignmentBaselineValues.add("text-before-edge", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.TEXT_BEFORE_EDGE);
		alignmentBaselineValues.add("after-edge", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.AFTER_EDGE);
		alignmentBaselineValues.add("text-after-edge", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.TEXT_AFTER_EDGE);
		alignmentBaselineValues.add("central", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.CENTRAL);
		alignmentBaselineValues.add("middle", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.MIDDLE);
		alignmentBaselineValues.add("ideographic", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.IDEOGRAPHIC);
		alignmentBaselineValues.add("alphabetic", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.ALPHABETIC);
		alignmentBaselineValues.add("hanging", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.HANGING);
		alignmentBaselineValues.add("mathematical", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.MATHEMATICAL);
	}

	@Override
	public String getName() {
		return "alignment-baseline";
	}

	@Override
	public int getId() {
		// A fixed numeric id that is returned unchanged on every call.
		return 4;
	}

	@Override
	public boolean isInherited() {
		// Returns false, so this property is flagged as not inherited.
		return false;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue getDefaultValue() {
		// This is the same constant registered under "baseline", so the default and an explicit
		// baseline keyword yield the same object.
		return com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.BASELINE;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> getValueMap() {
		// Returns the shared static table itself, not a copy.
		return alignmentBaselineValues;
	}
}
