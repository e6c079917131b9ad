/*
 * Validates the non-inherited min-width property in two steps. The length base class parses the
 * token first. A parsed length or percentage whose value is below zero is then rejected. The
 * default is the ZERO constant.
 */
package com.belvovio.comparison.internal.css.properties;

public class MinWidthProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.LengthProperty {
	@Override
	public String getName() {
		return "min-width";
	}

	@Override
	public int getId() {
		return 176;
	}

	@Override
	public boolean isInherited() {
		return false;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue getDefaultValue() {
		return com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.ZERO;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue validateValue(com.belvovio.comparison.internal.core.markup.shapes.css.tokens.Token value,
			com.belvovio.comparison.internal.core.markup.shapes.css.htmlcss.StyleContext parent) {
		// Base parsing runs first, so its own errors surface before the sign check.
		com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue parsed = super.validateValue(value, parent);
		com.belvovio.comparison.internal.core.markup.shapes.css.units.NumericValue numeric = com.belvovio.comparison.internal.holder.TypeChecks.as(parsed, com.belvovio.comparison.internal.core.markup.shapes.css.units.NumericValue.class);
		// Negative lengths and percentages are rejected
		if ((numeric != null) && ((com.belvovio.comparison.internal.holder.TypeChecks.is(numeric, com.belvovio.comparison.internal.core.markup.shapes.css.units.LengthValue.class)) || (com.belvovio.comparison.internal.holder.TypeChecks.is(numeric, com.belvovio.comparison.internal.core.markup.shapes.css.units.PercentageValue.class)))
				&& (numeric.getValue(numeric.getUnit()) < 0.0F)) {
			// The value is read in its own unit. The test is strictly below zero, so -2px or -10%
			// throws here while 0px passes. A null numeric view, or a numeric kind other than
			// length or percentage, skips the check.
			throw com.belvovio.comparison.internal.c.a.s.c.tokens.ParseErrors.invalidPropertyValue(numeric.getCssText());
		}
		// Returned unchanged: the check only accepts or throws and never clamps the value.
		return parsed;
	}
}
