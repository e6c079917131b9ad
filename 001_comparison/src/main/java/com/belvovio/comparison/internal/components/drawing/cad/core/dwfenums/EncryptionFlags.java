/*
 * Registers four encryption names as single-bit codes 1, 2, 4 and 8; EncryptionObject stores these
 * same numbers after matching the names.
 */
package com.belvovio.comparison.internal.components.drawing.cad.core.dwfenums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Represents the encryption flags of DWF content.
 *
 */
public final class EncryptionFlags extends EnumBase {
	private EncryptionFlags() {
	}


	static {
		register(new EnumDefinition(EncryptionFlags.class, Integer.class) {
			{
				addConstant("None", 1L);
				addConstant("Reserved1", 2L);
				addConstant("Reserved2", 4L);
				addConstant("Reserved3", 8L);
			}
		});

	}
}
