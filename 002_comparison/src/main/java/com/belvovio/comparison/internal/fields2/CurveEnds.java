/*
 * Mutable holder for two numeric expressions and two validated texts, with plain getters and
 * setters. Each field stays null until its setter is called. The sort key is always 0, so all
 * instances tie when ordered by it.
 */
package com.belvovio.comparison.internal.fields2;

final class CurveEnds implements SortKeyed
{
	// region Fields

	private NumericExpression first;
	private NumericExpression last;
	private ValidatedText controlA;
	private ValidatedText controlB;

	// endregion

	// region SortKeyed

	@Override
	public final int getSortKey()
	{
		return 0;
	}

	// endregion

	// region Properties

	final NumericExpression getFirst()
	{
		return this.first;
	}

	final void setFirst(NumericExpression value)
	{
		this.first = value;
	}

	final NumericExpression getLast()
	{
		return this.last;
	}

	final void setLast(NumericExpression value)
	{
		this.last = value;
	}

	final ValidatedText getControlA()
	{
		return this.controlA;
	}

	final void setControlA(ValidatedText value)
	{
		this.controlA = value;
	}

	final ValidatedText getControlB()
	{
		return this.controlB;
	}

	final void setControlB(ValidatedText value)
	{
		this.controlB = value;
	}

	// endregion
}
