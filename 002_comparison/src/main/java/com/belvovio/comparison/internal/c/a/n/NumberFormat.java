/*
 * Registers named Byte values for list numbering systems in a static block, and hides the
 * constructor so no instances are created.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.am.I;

/**
 * Specifies the number format.
 */
public final class NumberFormat extends I {
	static {
		I.register(new I.e(
				NumberFormat.class, Byte.class) {
			{
				a("DecimalNumbers", 0L);
				a("UpperRoman", 1L);
				a("LowerRoman", 2L);
				a("UpperLetter", 3L);
				a("LowerLetter", 4L);
				// The codes are not contiguous: the counting styles use odd values 33 to 39.
				a("TaiwaneseCounting", 33L);
				a("TaiwaneseCountingThousand", 35L);
				a("ChineseCounting", 37L);
				a("ChineseCountingThousand", 39L);
			}
		});
	}

	private NumberFormat() {
	}
}
