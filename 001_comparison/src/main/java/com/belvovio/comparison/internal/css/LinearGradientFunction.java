/*
 * Builds linear-gradient values from term lists. Two constructors assemble a CssTermList from
 * optional values, skipping nulls and keeping argument order, and call finish on it before passing
 * it up. The CssTermList constructor instead wraps the given terms in a CssFunction named
 * "linear-gradient".
 */
package com.belvovio.comparison.internal.css;

class LinearGradientFunction extends CssValueConverter
{
	LinearGradientFunction(CssValueType position, CssValueType start0, CssValueType end0, CssValueType start1, GradientStops endPosition)
	{
		super(buildStops(position, start0, end0, start1, endPosition));
	}

	LinearGradientFunction(CssTermList terms)
	{
		super(new CssFunction("linear-gradient", terms));
	}

	private static CssTermList buildStops(CssValueType position, CssValueType start0, CssValueType end0, CssValueType start1, GradientStops endPosition)
	{
		CssTermList terms = new CssTermList();

		if (position != null)
		{
			terms.add(position);
		}

		if (start0 != null)
		{
			terms.add(start0);
		}

		if (end0 != null)
		{
			terms.add(end0);
		}

		if (start1 != null)
		{
			terms.add(start1);
		}

		if (endPosition != null)
		{
			// A GradientStops adds two terms, its start stop and then its end stop; for example,
			// position, start0 and endPosition give four terms.
			terms.add(endPosition.getStartStop());
			terms.add(endPosition.getEndStop());
		}

		terms.finish();
		return terms;
	}

	LinearGradientFunction(CssValueType initialValue, CssValueType start0, CssValueType end0)
	{
		super(buildThreeStops(initialValue, start0, end0));
	}

	private static CssTermList buildThreeStops(CssValueType initialValue, CssValueType start0, CssValueType end0)
	{
		CssTermList terms = new CssTermList();

		if (initialValue != null)
		{
			terms.add(initialValue);
		}

		if (start0 != null)
		{
			terms.add(start0);
		}

		if (end0 != null)
		{
			terms.add(end0);
		}

		terms.finish();
		return terms;
	}
}
