/*
 * Holds a double array by reference; the getter returns the stored array itself.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class MatrixHolder
{
	private double[] values;

	public final double[] getValues()
	{
		return values;
	}

	public final void setValues(double[] value)
	{
		values = value;
	}
}
