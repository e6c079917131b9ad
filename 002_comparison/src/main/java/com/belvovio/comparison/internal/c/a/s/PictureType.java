/*
 * Registers the picture types NotDefined (-1), Stack (0), StackScale (1) and Stretch (2) as named
 * integer constants with ConstantEnumBase; the class has no instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class PictureType extends ConstantEnumBase {
	private PictureType() {
	}

	static {
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(PictureType.class, Integer.class) {
			{
				addConstant("NotDefined", -1L);
				addConstant("Stack", 0L);
				addConstant("StackScale", 1L);
				addConstant("Stretch", 2L);
			}
		});
	}
}
