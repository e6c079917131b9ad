/*
 * Holds the five dimensions of a C-shaped profile as wrapped length measures and also exposes them
 * as plain doubles through the ProfileAccess methods. Each double reader calls the matching getter
 * and unwraps two levels with getValue().getValue(), so every read goes through the current field.
 * The readers take order indexes 0 to 4 and the getter and setter pairs take 6 to 15. Setters
 * store references unchecked, so the double readers reflect whatever was set last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.ProfileAccess;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcCShapeProfileDef extends IfcParameterizedProfileDef implements ProfileAccess
{
	/**
	 * Depth, width, wall thickness and girth use a positive-measure type, and the fillet radius
	 * uses a non-negative one; the setters here add no range checks of their own.
	 */
	private IfcPositiveLengthMeasure depth;
	private IfcPositiveLengthMeasure width;
	private IfcPositiveLengthMeasure wallThickness;
	private IfcPositiveLengthMeasure girth;
	private IfcNonNegativeLengthMeasure internalFilletRadius;

	/**
	 * Needs depth and its inner value to be set: if either is null, the chained calls throw
	 * NullPointerException. The width, wall thickness and girth readers below have the same
	 * precondition.
	 */
	@Override
	@AttributeOrder(index = 0)
	@ExposedName(name = "getDepthFromInterface_internalized")
	public final double getDepthValue()
	{
		return getDepth().getValue().getValue();
	}

	@Override
	@AttributeOrder(index = 1)
	@ExposedName(name = "getWidthFromInterface_internalized")
	public final double getWidthValue()
	{
		return getWidth().getValue().getValue();
	}

	@Override
	@AttributeOrder(index = 2)
	@ExposedName(name = "getWallThicknessFromInterface_internalized")
	public final double getWallThicknessValue()
	{
		return getWallThickness().getValue().getValue();
	}

	@Override
	@AttributeOrder(index = 3)
	@ExposedName(name = "getGirthFromInterface_internalized")
	public final double getGirthValue()
	{
		return getGirth().getValue().getValue();
	}

	/**
	 * For example, a stored radius whose inner value is 3.0 yields 3.0.
	 */
	@Override
	@AttributeOrder(index = 4)
	@ExposedName(name = "getInternalFilletRadiusFromInterface_internalized")
	public final double getInternalFilletRadiusValue()
	{
		// An unset radius, or a missing inner value, reads as 0.0 instead of throwing, so a profile
		// without a fillet value reports radius 0.
		return getInternalFilletRadius() == null || getInternalFilletRadius().getValue() == null ? 0D : getInternalFilletRadius().getValue().getValue();
	}

	/**
	 * Order indexes for the wrapped getters and setters start at 6, after the interface readers.
	 */
	@AttributeOrder(index = 6)
	@Attribute
	@ExposedName(name = "getDepth")
	public final IfcPositiveLengthMeasure getDepth()
	{
		return depth;
	}
	
	@AttributeOrder(index = 7)
	@Attribute
	@ExposedName(name = "setDepth")
	public final void setDepth(IfcPositiveLengthMeasure value)
	{
		depth = value;
	}

	@AttributeOrder(index = 8)
	@Attribute
	@ExposedName(name = "getWidth")
	public final IfcPositiveLengthMeasure getWidth()
	{
		return width;
	}
	
	@AttributeOrder(index = 9)
	@Attribute
	@ExposedName(name = "setWidth")
	public final void setWidth(IfcPositiveLengthMeasure value)
	{
		width = value;
	}

	@AttributeOrder(index = 10)
	@Attribute
	@ExposedName(name = "getWallThickness")
	public final IfcPositiveLengthMeasure getWallThickness()
	{
		return wallThickness;
	}
	
	@AttributeOrder(index = 11)
	@Attribute
	@ExposedName(name = "setWallThickness")
	public final void setWallThickness(IfcPositiveLengthMeasure value)
	{
		wallThickness = value;
	}

	@AttributeOrder(index = 12)
	@Attribute
	@ExposedName(name = "getGirth")
	public final IfcPositiveLengthMeasure getGirth()
	{
		return girth;
	}
	
	@AttributeOrder(index = 13)
	@Attribute
	@ExposedName(name = "setGirth")
	public final void setGirth(IfcPositiveLengthMeasure value)
	{
		girth = value;
	}

	@AttributeOrder(index = 14)
	@Attribute
	@ExposedName(name = "getInternalFilletRadius")
	public final IfcNonNegativeLengthMeasure getInternalFilletRadius()
	{
		return internalFilletRadius;
	}
	
	@AttributeOrder(index = 15)
	@Attribute
	@ExposedName(name = "setInternalFilletRadius")
	public final void setInternalFilletRadius(IfcNonNegativeLengthMeasure value)
	{
		internalFilletRadius = value;
	}
}
