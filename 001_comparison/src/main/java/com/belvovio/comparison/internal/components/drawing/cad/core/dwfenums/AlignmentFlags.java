/*
 * Registers eleven alignment names with EnumBase as single-bit Integer codes, doubling from 1 to
 * 1024.
 */
package com.belvovio.comparison.internal.components.drawing.cad.core.dwfenums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Represents alignment options.
 *
 */
public final class AlignmentFlags extends EnumBase {
	/**
	 * The private constructor keeps callers from creating instances; the values live in the
	 * registered definition.
	 */
	private AlignmentFlags() {
	}


	static {
		register(new EnumDefinition(AlignmentFlags.class, Integer.class) {
			{
				addConstant("AlignCenter", 1L);
				addConstant("AlignTitleBlock", 2L);
				addConstant("AlignTop", 4L);
				addConstant("AlignBottom", 8L);
				addConstant("AlignLeft", 16L);
				addConstant("AlignRight", 32L);
				addConstant("AlignTopLeft", 64L);
				addConstant("AlignTopRight", 128L);
				addConstant("AlignBottomLeft", 256L);
				addConstant("AlignBottomRight", 512L);
				addConstant("AlignNone", 1024L);
			}
		});

	}
}
