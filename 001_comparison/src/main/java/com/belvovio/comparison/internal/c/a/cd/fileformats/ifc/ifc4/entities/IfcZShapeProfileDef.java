package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.metadata.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.metadata.ZShapeProfileParameters;
import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/// <summary>
/// IfcZShapeProfileDef defines a cross section which shape is equivalent to the character 'Z' as an IfcArbitraryClosedProfileDef and
/// is therefore defined by a closed curve. It is described by the position of the basis curve and the Z-Flange Profile properties.
/// The position of the basis curve is placed at the lower flange at the center of the web (for that reason the value of the attribute 'Depth' represents
/// the overall depth of the cross section). It is assumed that the center of the web and the lower flange are located on the positive y-axis of
/// the profile. In case of a symmetric Z-Shape profile, the upper flange will be located mirrored on the other side
/// of the positive y-axis ('mirrored' instead of 'rotated 180°' keeps the parameterization uniquely).
/// </summary>
public class IfcZShapeProfileDef extends IfcParameterizedProfileDef implements ZShapeProfileParameters
{
	private IfcPositiveLengthMeasure depth;
	private IfcPositiveLengthMeasure flangeWidth;
	private IfcPositiveLengthMeasure webThickness;
	private IfcPositiveLengthMeasure flangeThickness;
	/**
	 * The radii use the non-negative measure type, so zero is allowed. The four dimensions above
	 * use the positive measure type.
	 */
	private IfcNonNegativeLengthMeasure filletRadius;
	private IfcNonNegativeLengthMeasure edgeRadius;

	@Override
	@AttributeOrder(value = 0)
	@ExposedName(value = "getDepthFromInterface_internalized")
	public final double getDepthValue()
	{
		// Depth, flange width, web thickness and flange thickness have no null guard. Calling
		// these getters before the matching setter throws NullPointerException.
		return getDepth().getValue().getValue();
	}

	@Override
	@AttributeOrder(value = 1)
	@ExposedName(value = "getFlangeWidthFromInterface_internalized")
	public final double getFlangeWidthValue()
	{
		return getFlangeWidth().getValue().getValue();
	}

	@Override
	@AttributeOrder(value = 2)
	@ExposedName(value = "getWebThicknessFromInterface_internalized")
	public final double getWebThicknessValue()
	{
		return getWebThickness().getValue().getValue();
	}

	@Override
	@AttributeOrder(value = 3)
	@ExposedName(value = "getFlangeThicknessFromInterface_internalized")
	public final double getFlangeThicknessValue()
	{
		return getFlangeThickness().getValue().getValue();
	}

	@Override
	@AttributeOrder(value = 4)
	@ExposedName(value = "getFilletRadiusFromInterface_internalized")
	public final double getFilletRadiusValue()
	{
		// The radii are optional, and an unset fillet radius reads as 0.0. Callers cannot tell an
		// absent radius from an explicit zero.
		return getFilletRadius() == null ? 0d : getFilletRadius().getValue().getValue();
	}

	@Override
	@AttributeOrder(value = 5)
	@ExposedName(value = "getEdgeRadiusFromInterface_internalized")
	public final double getEdgeRadiusValue()
	{
		// Same null-to-zero rule as the fillet radius.
		return getEdgeRadius() == null ? 0d : getEdgeRadius().getValue().getValue();
	}

	/// <summary>
	/// The depth of the Z-profile.
	/// </summary>
	@AttributeOrder(value = 7)
	@Attribute
	@ExposedName(value = "getDepth")
	public final IfcPositiveLengthMeasure getDepth()
	{
		return this.depth;
	}

	/**
	 * Setters store the measure as given. A null here makes the matching Value getter throw,
	 * except for the two radii.
	 */
	@AttributeOrder(value = 8)
	@Attribute
	@ExposedName(value = "setDepth")
	public final void setDepth(IfcPositiveLengthMeasure value)
	{
		this.depth = value;
	}

	/// <summary>
	/// The width of the flanges of the Z-profile.
	/// </summary>
	@AttributeOrder(value = 9)
	@Attribute
	@ExposedName(value = "getFlangeWidth")
	public final IfcPositiveLengthMeasure getFlangeWidth()
	{
		return this.flangeWidth;
	}

	@AttributeOrder(value = 10)
	@Attribute
	@ExposedName(value = "setFlangeWidth")
	public final void setFlangeWidth(IfcPositiveLengthMeasure value)
	{
		this.flangeWidth = value;
	}

	/// <summary>
	/// The thickness of the central web plate of the Z-profile.
	/// </summary>
	@AttributeOrder(value = 11)
	@Attribute
	@ExposedName(value = "getWebThickness")
	public final IfcPositiveLengthMeasure getWebThickness()
	{
		return this.webThickness;
	}

	@AttributeOrder(value = 12)
	@Attribute
	@ExposedName(value = "setWebThickness")
	public final void setWebThickness(IfcPositiveLengthMeasure value)
	{
		this.webThickness = value;
	}

	/// <summary>
	/// The thickness of the flanges of the Z-profile.
	/// </summary>
	@AttributeOrder(value = 13)
	@Attribute
	@ExposedName(value = "getFlangeThickness")
	public final IfcPositiveLengthMeasure getFlangeThickness()
	{
		return this.flangeThickness;
	}

	@AttributeOrder(value = 14)
	@Attribute
	@ExposedName(value = "setFlangeThickness")
	public final void setFlangeThickness(IfcPositiveLengthMeasure value)
	{
		this.flangeThickness = value;
	}

	/// <summary>
	/// The radius of the fillet or root radius in the Z-profile.
	/// </summary>
	@AttributeOrder(value = 15)
	@Attribute
	@ExposedName(value = "getFilletRadius")
	public final IfcNonNegativeLengthMeasure getFilletRadius()
	{
		return this.filletRadius;
	}

	@AttributeOrder(value = 16)
	@Attribute
	@ExposedName(value = "setFilletRadius")
	public final void setFilletRadius(IfcNonNegativeLengthMeasure value)
	{
		this.filletRadius = value;
	}

	/// <summary>
	/// The radius at the flange edge of the Z-profile.
	/// </summary>
	@AttributeOrder(value = 17)
	@Attribute
	@ExposedName(value = "getEdgeRadius")
	public final IfcNonNegativeLengthMeasure getEdgeRadius()
	{
		return this.edgeRadius;
	}

	@AttributeOrder(value = 18)
	@Attribute
	@ExposedName(value = "setEdgeRadius")
	public final void setEdgeRadius(IfcNonNegativeLengthMeasure value)
	{
		this.edgeRadius = value;
	}
}
