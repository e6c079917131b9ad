/*
 * Registers the named Integer constants for filter effect subtypes through a descriptor whose
 * instance initializer adds each name with its value; the private constructor keeps the class from
 * being instantiated.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Specifies the subtype of filter effect.
 */
public final class FilterEffectSubtype extends ConstantEnumBase {
	private FilterEffectSubtype() {
	}

	static {
		register(new ConstantEnumBase.ConstantEnumDescriptor(FilterEffectSubtype.class, Integer.class) {
			{
				// Values run without gaps from 0 for None to 26 for Vertical, with the names after
				// None in alphabetical order, so 27 names are registered.
				addConstant("None", 0L);
				addConstant("Across", 1L);
				addConstant("Down", 2L);
				addConstant("DownLeft", 3L);
				addConstant("DownRight", 4L);
				addConstant("FromBottom", 5L);
				addConstant("FromLeft", 6L);
				addConstant("FromRight", 7L);
				addConstant("FromTop", 8L);
				addConstant("Horizontal", 9L);
				addConstant("In", 10L);
				addConstant("InHorizontal", 11L);
				addConstant("InVertical", 12L);
				addConstant("Left", 13L);
				addConstant("Out", 14L);
				addConstant("OutHorizontal", 15L);
				addConstant("OutVertical", 16L);
				addConstant("Right", 17L);
				addConstant("Spokes1", 18L);
				addConstant("Spokes2", 19L);
				addConstant("Spokes3", 20L);
				addConstant("Spokes4", 21L);
				addConstant("Spokes8", 22L);
				addConstant("Up", 23L);
				addConstant("UpLeft", 24L);
				addConstant("UpRight", 25L);
				addConstant("Vertical", 26L);
			}
		});
	}
}
