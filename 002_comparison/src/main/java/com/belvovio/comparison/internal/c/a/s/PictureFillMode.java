/*
 * Registers the two picture fill modes, Tile (0) and Stretch (1), as named integer constants with
 * ConstantEnumBase; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class PictureFillMode extends ConstantEnumBase {
	private PictureFillMode() {
	}

	static {
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(PictureFillMode.class,
				Integer.class) {
			{
				addConstant("Tile", 0L);
				addConstant("Stretch", 1L);
			}
		});
	}
}
