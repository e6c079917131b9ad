package com.belvovio.comparison.internal.c.a.s;

/**
 * Image transform operation that holds the from and to colors of a color change.
 */
public interface IColorChange extends IImageTransformOperation
{
	IColorFormat getFromColor();
	IColorFormat getToColor();
}
