package com.belvovio.comparison.internal.c.a.s;

/**
 * A behavior with from and to colors, a by offset, and read-write color space and direction codes.
 */
public interface IColorEffect extends IBehavior
{
	IColorFormat getFrom();
	IColorFormat getTo();

	IColorOffset getBy();

	int getColorSpace();
	void setColorSpace(int colorSpace);

	int getDirection();
	void setDirection(int direction);
}
