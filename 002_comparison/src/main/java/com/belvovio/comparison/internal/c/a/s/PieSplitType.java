/*
 * Registers the pie split types Default (0), Custom (1), ByPercentage (2), ByPos (3) and ByValue
 * (4) as named integer constants with ConstantEnumBase; no instances are created.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class PieSplitType extends ConstantEnumBase {
	private PieSplitType() {
	}

	static {
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(PieSplitType.class, Integer.class) {
			{
				addConstant("Default", 0L);
				addConstant("Custom", 1L);
				addConstant("ByPercentage", 2L);
				addConstant("ByPos", 3L);
				addConstant("ByValue", 4L);
			}
		});
	}
}
