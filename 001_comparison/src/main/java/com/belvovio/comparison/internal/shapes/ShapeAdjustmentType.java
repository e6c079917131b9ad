/*
 * Registers the shape adjustment kinds with the shared EnumBase registry as 35 integer constants
 * numbered 0 through 34, from Custom to Top. The addConstant calls follow the numbering, and no
 * number repeats, so each name maps to exactly one value.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.formats.shapes.system.array.EnumBase;

public final class ShapeAdjustmentType extends EnumBase {
	static {
		EnumBase.register(new EnumBase.EnumDefinition(
				ShapeAdjustmentType.class, Integer.class) {
			{
				addConstant("Custom", 0L);

				addConstant("CornerSize", 1L);

				addConstant("LeftUpCorner", 2L);

				addConstant("RightUpCorner", 3L);

				addConstant("UpCorners", 4L);

				addConstant("DownCorners", 5L);

				addConstant("Thickness", 6L);

				addConstant("ArrowTailThickness", 7L);

				addConstant("ArrowheadLength", 8L);

				addConstant("ArrowheadWidth", 9L);

				addConstant("Radius", 10L);

				addConstant("Depth", 11L);

				addConstant("ShapePartOffset", 12L);

				addConstant("Angle", 13L);

				addConstant("StartAngle", 14L);

				addConstant("EndAngle", 15L);

				addConstant("StartPointX", 16L);

				addConstant("StartPointY", 17L);

				addConstant("ConnectorPoint1X", 18L);

				addConstant("ConnectorPoint1Y", 19L);

				addConstant("ConnectorPoint2X", 20L);

				addConstant("ConnectorPoint2Y", 21L);

				addConstant("ConnectorBendPositionX", 22L);

				addConstant("ConnectorBendPositionY", 23L);

				// AttachY precedes AttachX, so Y is 24 and X is 25. Code that converts by value
				// must not assume the X member comes first.
				addConstant("AttachY", 24L);

				addConstant("AttachX", 25L);

				addConstant("CalloutHeight", 26L);

				addConstant("CalloutWidth", 27L);

				addConstant("CalloutSize", 28L);

				addConstant("Curvature", 29L);

				addConstant("HorizontalThickness", 30L);

				addConstant("VerticalThickness", 31L);

				// VerticalSize is 32 and HorizontalSize 33, the reverse of the thickness pair,
				// where HorizontalThickness is 30 and VerticalThickness 31.
				addConstant("VerticalSize", 32L);

				addConstant("HorizontalSize", 33L);

				addConstant("Top", 34L);
			}
		});
	}

	/**
	 * The private constructor leaves the class only as the holder of its registration.
	 */
	private ShapeAdjustmentType() {
	}
}
