/*
 * Lazily builds one shared blue brush from a clone of the blue color on first request, then
 * returns that instance afterwards.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.c.a.h.drawing.z10;

public final class Brushes
{
	private Brushes()
	{
	}

	static z10 blueBrush;

	public static Brush getBlue()
	{
		if (blueBrush == null)
		{
			blueBrush = new z10(Color.getBlue().Clone());
		}
		return blueBrush;
	}
}
