/*
 * Holds a width and a height as doubles, plus a measure unit that defaults to 1. copy relies on
 * Object.clone, whose field-by-field copy gives an independent value because every field is a
 * primitive.
 */
package com.belvovio.comparison.internal.fields2;

final class SizeValue implements Cloneable
{
	private double height;
	private double width;
	private int measureUnit = 1;

	final com.belvovio.comparison.internal.fields2.SizeValue copy()
	{
		com.belvovio.comparison.internal.fields2.SizeValue result =
				(com.belvovio.comparison.internal.fields2.SizeValue) this.memberwiseClone();
		return result;
	}

	final double getHeight()
	{
		return height;
	}

	final void setHeight(double value)
	{
		height = value;
	}

	final double getWidth()
	{
		return width;
	}

	final void setWidth(double value)
	{
		width = value;
	}

	final int getMeasureUnit()
	{
		return measureUnit;
	}

	final void setMeasureUnit(int value)
	{
		measureUnit = value;
	}

	/**
	 * Cloneable is implemented, so the catch only wraps an unexpected failure.
	 */
	private Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
