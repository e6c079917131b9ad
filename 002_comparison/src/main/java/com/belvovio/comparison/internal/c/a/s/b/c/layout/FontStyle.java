/*
 * Registers with TypeNames the Integer style flags Regular 0, Bold 1, Italic 2, Underline 4 and
 * Strikeout 8, which combine by bitwise OR and let a style value be turned into a name.
 */
package com.belvovio.comparison.internal.c.a.s.b.c.layout;

import com.belvovio.comparison.internal.engine.vendor.platform.base.system.TypeNames;

/**
 * Specifies style information applied to text.
 */
public final class FontStyle extends TypeNames
{
	static
	{
		TypeNames.register(new TypeNames.Descriptor(FontStyle.class, Integer.class)
		{
			{
				addConstant("Bold", 1L);
				addConstant("Italic", 2L);
				addConstant("Regular", 0L);
				addConstant("Strikeout", 8L);
				addConstant("Underline", 4L);
			}
		});
	}
}
