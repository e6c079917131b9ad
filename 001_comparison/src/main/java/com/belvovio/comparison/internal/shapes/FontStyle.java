/*
 * Registers font style flags as powers of two so they can be combined, for example Bold | Italic =
 * 3. Regular is 0, meaning no flags.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.system.array.EnumBase;

final public class FontStyle extends EnumBase
{
	static
	{
		register(new FlagDefinition(FontStyle.class, Integer.class)
		{
			{
				add("Regular", (long)0);
				add("Bold", (long)1);
				add("Italic", (long)2);
				add("Underline", (long)4);
				add("Strikeout", (long)8);
			}
		}
		);
	}

	private FontStyle()
	{
		
	}
}
