/*
 * Registers the picture compression choices as named integer constants with ConstantEnumBase:
 * Dpi330 through Dpi72 take 0 to 4, and DocumentResolution takes 5. The private constructor
 * prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class PicturesCompression extends ConstantEnumBase {
	private PicturesCompression() {
	}

	static {
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(PicturesCompression.class, Integer.class) {
			{
				addConstant("Dpi330", 0L);
				addConstant("Dpi220", 1L);
				addConstant("Dpi150", 2L);
				addConstant("Dpi96", 3L);
				addConstant("Dpi72", 4L);
				addConstant("DocumentResolution", 5L);
			}
		});
	}
}
