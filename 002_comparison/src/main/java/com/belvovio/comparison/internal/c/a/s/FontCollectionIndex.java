/*
 * Registers the three font scheme indexes None, Minor and Major as constants backed by Byte rather
 * than Integer, with values 0 to 2.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Specifies the index of a font in the FontScheme.
 */
public final class FontCollectionIndex extends ConstantEnumBase {
	private FontCollectionIndex() {
	}

	static {
		register(new ConstantEnumBase.ConstantEnumDescriptor(FontCollectionIndex.class, Byte.class) {
			{
				addConstant("None", 0L);
				addConstant("Minor", 1L);
				addConstant("Major", 2L);
			}
		});
	}
}
