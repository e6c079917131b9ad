/*
 * Registers names for the escape subtype codes 0 to 22 with TypeNames so codes can be checked and
 * printed. PathInfo.parse rejects any 5-bit escape field not listed here, so 23 to 31 fail, and
 * EscapePathInfo.toString looks its names up here. The private constructor leaves the static
 * registration, which runs when the class is initialised, as the only use of the class.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.codec.office.slides.runtime.system.TypeNames;

public final class EscapeType extends TypeNames {
	private EscapeType() {
	}

	static {
		register(new TypeNames.Definition(EscapeType.class, Integer.class) {
			{
				// Any code above 31 could never come from the 5-bit field that PathInfo.parse
				// reads.
				addConstant("EscapeExtension", 0L);
				addConstant("EscapeAngleEllipseTo", 1L);
				addConstant("EscapeAngleEllipse", 2L);
				addConstant("EscapeArcTo", 3L);
				addConstant("EscapeArc", 4L);
				addConstant("EscapeClockwiseArcTo", 5L);
				addConstant("EscapeClockwiseArc", 6L);
				addConstant("EscapeEllipticalQuadrantX", 7L);
				addConstant("EscapeEllipticalQuadrantY", 8L);
				addConstant("EscapeQuadraticBezier", 9L);
				addConstant("EscapeNoFill", 10L);
				addConstant("EscapeNoLine", 11L);
				addConstant("EscapeAutoLine", 12L);
				addConstant("EscapeAutoCurve", 13L);
				addConstant("EscapeCornerLine", 14L);
				addConstant("EscapeCornerCurve", 15L);
				addConstant("EscapeSmoothLine", 16L);
				addConstant("EscapeSmoothCurve", 17L);
				addConstant("EscapeSymmetricLine", 18L);
				addConstant("EscapeSymmetricCurve", 19L);
				addConstant("EscapeFreeform", 20L);
				addConstant("EscapeFillColor", 21L);
				addConstant("EscapeLineColor", 22L);
			}
		});
	}
}
