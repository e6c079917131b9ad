/*
 * Declares the inherited border-collapse property for the keyword base class. A two-entry static
 * table maps "collapse" and "separate" to shared constants, and SEPARATE is the default.
 */
package com.belvovio.comparison.internal.css.properties;

public class BorderCollapseProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.KeywordProperty {
	private static final com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> borderCollapseValues = new com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<>();

	static {
		// Built once at class load. The default returned below is the constant stored under
		// "separate".
		borderCollapseValues.add("collapse", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.COLLAPSE);
		borderCollapseValues.add("separate", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.SEPARATE);
	}

	@Override
	public String getName() {
		return "border-collapse";
	}

	@Override
	public int getId() {
		return 39;
	}

	@Override
	public boolean isInherited() {
		// Returns true, so border-collapse is flagged as inherited.
		return true;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue getDefaultValue() {
		return com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.SEPARATE;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> getValueMap() {
		return borderCollapseValues;
	}
}
