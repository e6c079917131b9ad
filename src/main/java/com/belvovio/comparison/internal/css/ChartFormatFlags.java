/*
 * Holds five independent formatting flags, each with a plain getter and setter, plus an
 * independent copy and a check for whether any flag is set.
 */
package com.belvovio.comparison.internal.css;

final class ChartFormatFlags
	implements Cloneable

{
	private boolean hasFill;
	private boolean hasBorder;
	private boolean hasShadow;
	private boolean hasGlow;
	private boolean hasLabel;

	final ChartFormatFlags copy()
	{
		// All fields are primitive booleans, so this shallow clone shares nothing with the
		// original.
		return (ChartFormatFlags) this.memberwiseClone();
	}

	final boolean getHasFill()
	{
		return hasFill;
	}
	final void setHasFill(boolean value)
	{
		hasFill = value;
	}

	final boolean getHasBorder()
	{
		return hasBorder;
	}
	final void setHasBorder(boolean value)
	{
		hasBorder = value;
	}

	final boolean getHasShadow()
	{
		return hasShadow;
	}
	final void setHasShadow(boolean value)
	{
		hasShadow = value;
	}

	final boolean getHasGlow()
	{
		return hasGlow;
	}
	final void setHasGlow(boolean value)
	{
		hasGlow = value;
	}

	final boolean getHasLabel()
	{
		return hasLabel;
	}
	final void setHasLabel(boolean value)
	{
		hasLabel = value;
	}

	/**
	 * A new instance returns false, since boolean fields default to false; setting only hasGlow
	 * makes this true.
	 */
	final boolean hasAnyFlag()
	{
		return
			hasFill ||
				hasBorder ||
				hasShadow ||
				hasGlow ||
				hasLabel;
	}

	private Object memberwiseClone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Wrapped unchecked so copy needs no throws clause.
			throw new IllegalStateException(e); // should not happen
		}
	}
}
