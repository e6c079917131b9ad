package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

/**
 * Specifies optional formatting on conversions performed with the Convert.ToBase64CharArray
 * and Convert.ToBase64String methods.
 */
@FlagsAttribute
public final class Base64FormattingOptions extends Enum {
	static {
		Enum.register(new Enum.FlaggedEnum(Base64FormattingOptions.class, java.lang.Integer.class) {
			{
				// None is zero, so it never appears as a set bit in a combined value.
				addConstant("None", 0L);
				addConstant("InsertLineBreaks", 1L);
			}
		});
	}

}
