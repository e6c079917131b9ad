/*
 * Registers seven markup names with EnumBase as single-bit Integer codes, doubling from 1 to 64,
 * so no two names share a bit.
 */
package com.belvovio.comparison.internal.components.drawing.cad.core.dwfenums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Specifies the type of markup object stored by a block.
 *
 */
public final class MarkupType extends EnumBase {
	private MarkupType() {
	}


	static {
		register(new EnumDefinition(MarkupType.class, Integer.class) {
			{
				addConstant("None", 1L);
				addConstant("Seal", 2L);
				addConstant("Stamp", 4L);
				addConstant("Label", 8L);
				addConstant("Redline", 16L);
				addConstant("Reserved1", 32L);
				addConstant("Reserved2", 64L);
			}
		});

	}
}
