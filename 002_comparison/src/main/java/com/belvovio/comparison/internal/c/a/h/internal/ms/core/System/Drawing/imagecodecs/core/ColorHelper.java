/*
 * Allocates pixel color buffers for a rectangle, shrinking the rectangle when the allocation
 * fails, and converts between java.awt.Color and packed 32-bit ARGB ints. allocate changes the
 * rectangle it is given and returns a ColorInfo holding a clone of the final size plus the buffer.
 * Callers must therefore read the returned rectangle to learn how many pixels the buffer covers.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.OutOfMemoryException;

import java.awt.Color;

public class ColorHelper
{
	/**
	 * Pixel-count cap checked by allocate; zero or a negative value means no cap is applied.
	 */
	private static int maxAllocation;

	public ColorHelper()
	{
	}

	public static int getMaxAllowedAllocation()
	{
		return maxAllocation;
	}

	public static ColorInfo allocate(Rectangle rectangle)
	{
		int[] buffer = null;
		// Divisor for the height, doubled after each failed try, so a height of 100 goes to 50,
		// then 12, then 1.
		int blockDivider = 2;

		while (buffer == null)
		{
			try
			{
				int requiredNumber = rectangle.getWidth() * rectangle.getHeight();

				if (getMaxAllowedAllocation() > 0 && requiredNumber > getMaxAllowedAllocation())
				{
					// We need to use several blocks instead.
					throw new OutOfMemoryException();
				}

				buffer = ArrayHelper.getColors(requiredNumber);
			}
			catch (OutOfMemoryError error)
			{
			    boolean needToRethrow = true;
				if (rectangle.getHeight() > 1)
				{
					rectangle.setHeight(rectangle.getHeight() / blockDivider);
					if (rectangle.getHeight() <= 1)
					{
						rectangle.setHeight(1);
						// Reset so that, after the doubling below, width shrinking starts again by
						// halving.
						blockDivider = 1;
					}
                    needToRethrow = false;
				}
                else if (rectangle.getWidth() > 1)
                {
                    rectangle.setWidth(rectangle.getWidth() / blockDivider);
                    if (rectangle.getWidth() < 1)
                    {
                        rectangle.setWidth(1);
                    }
                    needToRethrow = false;
                }

				// Only a rectangle already at 1x1 reaches here, so the error propagates to the
				// caller.
				if (needToRethrow)
				{
					throw error;
				}

				blockDivider <<= 1;
			}
		}

		return new ColorInfo(rectangle.Clone(), buffer);
	}

	public static Color fromArgb(int alpha, int red, int green, int blue)
	{
		return new Color(red, green, blue, alpha);
	}

	public static Color fromArgb(int red, int green, int blue)
	{
		return new Color(red, green, blue, 255);
	}

	public static int toArgb(Color color)
	{
		return color.getRGB();
	}

	public static int toArgb(int alpha, int red, int green, int blue)
	{
		return ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | ((blue & 0xFF) << 0);
	}

	public static int toArgb(int red, int green, int blue)
	{
		return toArgb(255, red, green, blue);
	}
}
