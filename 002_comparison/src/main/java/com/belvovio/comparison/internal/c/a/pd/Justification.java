/*
 * Registers the Justification names Left, Center and Right with the values 0, 1 and 2, stored as
 * Integer.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Specifies a justification type: left, center or right.
 * 
 */
public final class Justification extends EnumBase {
	static {
		EnumBase.register(new EnumBase.EnumBuilder(Justification.class, Integer.class) {
			{
				addValue("Left", 0L);
				addValue("Center", 1L);
				addValue("Right", 2L);
			}
		});
	}

	private Justification() {
	}
}
