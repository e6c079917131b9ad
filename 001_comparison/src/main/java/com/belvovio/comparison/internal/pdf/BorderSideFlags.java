package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.ms.System.EnumBase;

/**
 Defines which line sides to draw.

 Side values are flags that can be combined, for example Top | Right.
 */
public final class BorderSideFlags extends EnumBase
{
	static {
		register(new EnumDescriptor(BorderSideFlags.class, Integer.class) {{
			addValue("None", 0L);
			addValue("Left", 1L);
			addValue("Top", 2L);
			addValue("Right", 4L);
			addValue("Bottom", 8L);
			// All and Box both equal 15, the sum of the four side bits, so either name selects
			// every side.
			addValue("All", 15L);
			addValue("Box", 15L);
		}});
	}

	private BorderSideFlags()
	{
	}
}
