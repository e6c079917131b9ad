/*
 * Passes only the color count to StyleSlots and supplies 0 and null for its other two arguments.
 */
package com.belvovio.comparison.internal.fields2;

final class ExtraStyle extends com.belvovio.comparison.internal.fields2.StyleSlots
{
	ExtraStyle(int colorCount, int offset,
					com.belvovio.comparison.internal.fields2.Transform transform)
	{
		super(colorCount, 0, null);
	}
}
