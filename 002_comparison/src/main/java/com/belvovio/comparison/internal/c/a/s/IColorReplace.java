package com.belvovio.comparison.internal.c.a.s;

public interface IColorReplace extends IImageTransformOperation
{
	/**
	 * Only the replacement color is exposed, with no setter.
	 */
	IColorFormat getColor();
}
