/*
 * Registers a single-value enumeration with two entries, WhenInaccessible = 0 and Always = 1. The
 * private constructor prevents instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.system.array.EnumBase;

final public class FontFallbackMode extends EnumBase
{
	static
	{
		register(new SingleValueDefinition(FontFallbackMode.class, Integer.class)
		{
			{
				add("WhenInaccessible", (long)0);
				add("Always", (long)1);
			}
		}
		);
	}

	private FontFallbackMode()
	{
		
	}
}
