/*
 * Registers the four dimension-line arrow styles as Integer constants 0 to 3, from no arrows
 * through arrows at both ends; the class cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.Enum;

public final class CFF2DimensionLineTypes extends Enum {
	/**
	 * Without arrows at ends.
	 */
	static {
		register(new Enum.SimpleEnum(CFF2DimensionLineTypes.class, Integer.class) {
			{
				addConstant("WithoutArrowsAtEnds", 0L);
				addConstant("WithAnArrowAtBeginning", 1L);
				addConstant("WithAnArrowAtEnd", 2L);
				addConstant("ArrowsAtBothEnds", 3L);
			}
		});
	}

	private CFF2DimensionLineTypes() {
	}
}
