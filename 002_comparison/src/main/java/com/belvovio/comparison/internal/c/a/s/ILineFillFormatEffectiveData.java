/*
 * Read-only line fill view. Unlike ILineFillFormat, it has no solid color getter, and it reports
 * rotate-with-shape as a boolean.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface ILineFillFormatEffectiveData
	extends IFillParamSource
{

	public abstract byte getFillType();

	public abstract IGradientFormatEffectiveData getGradientFormat();

	public abstract IPatternFormatEffectiveData getPatternFormat();

	public abstract boolean getRotateWithShape();

}
