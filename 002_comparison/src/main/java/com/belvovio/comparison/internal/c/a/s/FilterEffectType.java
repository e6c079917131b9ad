/*
 * Registers the filter effect types as named Integer constants in a static block when the class
 * loads; the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Specifies the type of filter effect.
 */
public final class FilterEffectType extends ConstantEnumBase {
	private FilterEffectType() {
	}

	static {
		register(new ConstantEnumBase.ConstantEnumDescriptor(FilterEffectType.class, Integer.class) {
			{
				// Nineteen names, with values from 0 for None through 18 for Wipe, each one higher
				// than the last.
				addConstant("None", 0L);
				addConstant("Barn", 1L);
				addConstant("Blinds", 2L);
				addConstant("Box", 3L);
				addConstant("Checkerboard", 4L);
				addConstant("Circle", 5L);
				addConstant("Diamond", 6L);
				addConstant("Dissolve", 7L);
				addConstant("Fade", 8L);
				addConstant("Image", 9L);
				addConstant("Pixelate", 10L);
				addConstant("Plus", 11L);
				addConstant("RandomBar", 12L);
				addConstant("Slide", 13L);
				addConstant("Stretch", 14L);
				addConstant("Strips", 15L);
				addConstant("Wedge", 16L);
				addConstant("Wheel", 17L);
				addConstant("Wipe", 18L);
			}
		});
	}
}
