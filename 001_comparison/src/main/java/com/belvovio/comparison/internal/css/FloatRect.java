/*
 * Holds a float rectangle as left, top, width and height, with getters and a toRect that passes
 * those four values, in that order, to a new ByteSource.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;

final class FloatRect
{
	FloatRect(float x1, float y1, float x2, float y2)
	{
		left = x1;
		top = y1;
		width = x2;
		height = y2;
	}

	final ByteSource toRect()
	{
		return new ByteSource(left, top, width, height);
	}

	final float getWidth()
	{
		return width;
	}

	final float getHeight()
	{
		return height;
	}

	final float getTop()
	{
		return top;
	}

	final float getLeft()
	{
		return left;
	}

	private float width;

	private float height;

	private float top;

	private float left;
}
