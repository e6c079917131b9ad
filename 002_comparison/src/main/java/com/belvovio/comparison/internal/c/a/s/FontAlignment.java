/*
 * Registers the font alignment values as Integer constants, with -1 for Default ahead of Automatic
 * at 0, followed by the Top, Center, Bottom and Baseline positions.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class FontAlignment extends ConstantEnumBase {
	private FontAlignment() {
	}

	static {
		register(new ConstantEnumBase.ConstantEnumDescriptor(FontAlignment.class, Integer.class) {
			{
				addConstant("Default", -1L);
				addConstant("Automatic", 0L);
				addConstant("Top", 1L);
				addConstant("Center", 2L);
				addConstant("Bottom", 3L);
				addConstant("Baseline", 4L);
			}
		});
	}
}
