package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ig.r;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * An L-shaped profile given by depth, width and leg thickness, with an optional fillet, edge
 * radius and leg slope. Numeric accessors expose these measures as plain doubles.
 */
public class IfcLShapeProfileDef extends IfcParameterizedProfileDef implements r
{
	/**
	*  Overall depth of the profile.

	*/ 
	private IfcPositiveLengthMeasure depth;
	/**
	*  Overall width of the profile.

	*/ 
	private IfcPositiveLengthMeasure width;
	/**
	*  Thickness of the material which defines the profile.

	*/ 
	private IfcPositiveLengthMeasure thickness;
	/**
	*  Fillet radius of the profile.

	*/ 
	private IfcNonNegativeLengthMeasure filletRadius;
	/**
	*  Edge radius of the profile.

	*/ 
	private IfcNonNegativeLengthMeasure edgeRadius;
	/**
	*  Angle between the two legs.

	*/ 
	private IfcPlaneAngleMeasure legSlope;
	
	/**
	 * Depth must be set; otherwise the first getValue call throws NullPointerException. Depth and
	 * thickness have no null fallback.
	 */
	@Override
	@Y(a = 0)
	@E(a = "getDepthFromInterface_internalized")
	public final double c() 
	{
		return getDepth().getValue().getValue();
	}
	
	/**
	*  Edge radius as a number, 0 when not set.

	*/ 
	@Override
	@Y(a = 1)
	@E(a = "getEdgeRadiusFromInterface_internalized")
	public final double d() 
	{
		// Because an unset radius also yields 0, callers cannot tell it apart from an explicit
		// radius of 0.
		return getEdgeRadius() == null ? 0 : getEdgeRadius().getValue().getValue();
	}
	
	/**
	*  Fillet radius as a number, 0 when not set.

	*/ 
	@Override
	@Y(a = 2)
	@E(a = "getFilletRadiusFromInterface_internalized")
	public final double e() 
	{
		// As with the edge radius, an unset fillet and a fillet of 0 give the same result.
		return getFilletRadius() == null ? 0 : getFilletRadius().getValue().getValue();
	}
	
	@Override
	@Y(a = 3)
	@E(a = "getThicknessFromInterface_internalized")
	public final double f() 
	{
		// Thickness must be set; unlike the radii, it has no null fallback.
		return getThickness().getValue().getValue();
	}
	
	@Override
	@Y(a = 4)
	@E(a = "getWidthFromInterface_internalized")
	public final double g() 
	{
		// An unset width gives equal legs, so the depth is used.
		return getWidth() == null ? getDepth().getValue().getValue() : getWidth().getValue().getValue();
	}
	
	/**
	*  Overall depth of the profile.

	*/ 
	@d
	@Y(a = 6)
	@E(a = "getDepth")
	public final IfcPositiveLengthMeasure getDepth()
	{
		return depth;
	}
	@d
	@Y(a = 7)
	@E(a = "setDepth")
	public final void setDepth(IfcPositiveLengthMeasure value)
	{
		depth = value;
	}

	/**
	*  Overall width of the profile.

	*/ 
	@d
	@Y(a = 8)
	@E(a = "getWidth")
	public final IfcPositiveLengthMeasure getWidth()
	{
		return width;
	}
	@d
	@Y(a = 9)
	@E(a = "setWidth")
	public final void setWidth(IfcPositiveLengthMeasure value)
	{
		width = value;
	}

	/**
	*  Thickness of the material which defines the profile.

	*/ 
	@d
	@Y(a = 10)
	@E(a = "getThickness")
	public final IfcPositiveLengthMeasure getThickness()
	{
		return thickness;
	}
	@d
	@Y(a = 11)
	@E(a = "setThickness")
	public final void setThickness(IfcPositiveLengthMeasure value)
	{
		thickness = value;
	}

	/**
	*  Fillet radius of the profile.

	*/ 
	@d
	@Y(a = 12)
	@E(a = "getFilletRadius")
	public final IfcNonNegativeLengthMeasure getFilletRadius()
	{
		return filletRadius;
	}
	@d
	@Y(a = 13)
	@E(a = "setFilletRadius")
	public final void setFilletRadius(IfcNonNegativeLengthMeasure value)
	{
		filletRadius = value;
	}

	/**
	*  Edge radius of the profile.

	*/ 
	@d
	@Y(a = 14)
	@E(a = "getEdgeRadius")
	public final IfcNonNegativeLengthMeasure getEdgeRadius()
	{
		return edgeRadius;
	}
	@d
	@Y(a = 15)
	@E(a = "setEdgeRadius")
	public final void setEdgeRadius(IfcNonNegativeLengthMeasure value)
	{
		edgeRadius = value;
	}

	/**
	*  Angle between the two legs.

	*/ 
	@d
	@Y(a = 16)
	@E(a = "getLegSlope")
	public final IfcPlaneAngleMeasure getLegSlope()
	{
		// Leg slope has no numeric accessor, so callers read the measure object, which may be
		// null.
		return legSlope;
	}
	@d
	@Y(a = 17)
	@E(a = "setLegSlope")
	public final void setLegSlope(IfcPlaneAngleMeasure value)
	{
		legSlope = value;
	}
}
