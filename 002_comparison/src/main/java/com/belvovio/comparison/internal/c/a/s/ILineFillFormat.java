/*
 * Mutable line fill settings: a byte fill type, a solid color, gradient and pattern sub-formats,
 * and a byte rotate-with-shape value that the effective view reports as a boolean.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Encapsulates the fill format and rules for line.
* 
*/
public abstract interface ILineFillFormat
	extends IFillParamSource
{

	public abstract byte getFillType();

	public abstract void setFillType(byte fillType);

	public abstract IColorFormat getSolidFillColor();

	public abstract IGradientFormat getGradientFormat();

	public abstract IPatternFormat getPatternFormat();

	public abstract byte getRotateWithShape();

	public abstract void setRotateWithShape(byte rotateWithShape);

}
