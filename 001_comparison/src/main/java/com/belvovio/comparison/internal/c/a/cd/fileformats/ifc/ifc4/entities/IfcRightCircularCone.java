/*
 * Stores a right circular cone's height and bottom radius as IFC positive length measures and
 * serves them as plain doubles through ConeGeometry. The two interface getters read the same
 * fields as the attribute getters, so a value stored by setHeight or setBottomRadius is exactly
 * what getConeHeight and getConeBottomRadius return after unwrapping it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.model.ConeGeometry;
import com.belvovio.comparison.internal.bundled.modules.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * Primitive 3D solid defined by a right circular cone.
 */
public class IfcRightCircularCone extends IfcCsgPrimitive3D implements ConeGeometry
{
	/**
	 * Both fields start null and stay so until their setters run; the setters store the reference
	 * they are given without any check.
	 */
	private IfcPositiveLengthMeasure height;
	private IfcPositiveLengthMeasure bottomRadius;
	
	/**
     * Gets the cone bottom radius.
     */
	@Override
	@AttributeOrder(order = 0)
	@ExposedName(name = "getBottomRadiusFromInterface_internalized")
	public final double getConeBottomRadius()
	{
		// Reads the field through getBottomRadius, then unwraps the measure and its inner value to
		// reach the double; if setBottomRadius has not stored a non-null measure, this throws
		// NullPointerException.
		return getBottomRadius().getValue().getValue();
	}
	
	/**
     * Gets the cone height.
     */
	@Override
	@AttributeOrder(order = 1)
	@ExposedName(name = "getHeightFromInterface_internalized")
	public final double getConeHeight()
	{
		// Same two-step unwrap as the radius getter, and it fails with NullPointerException in the
		// same way while height is still null.
		return getHeight().getValue().getValue();
	}
	
	/**
     * Gets the cone height.
     */
	@AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "getHeight")
	public final IfcPositiveLengthMeasure getHeight()
	{
		return height;
	}
    /**
     * Sets the cone height.
     */
	@AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "setHeight")
	public final void setHeight(IfcPositiveLengthMeasure height)
	{
		this.height = height;
	}
	
	/**
     * Gets the cone bottom radius.
     */
	@AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "getBottomRadius")
	public final IfcPositiveLengthMeasure getBottomRadius()
	{
		return bottomRadius;
	}
    /**
     * Sets the cone bottom radius.
     */
	@AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "setBottomRadius")
	public final void setBottomRadius(IfcPositiveLengthMeasure bottomRadius)
	{
		this.bottomRadius = bottomRadius;
	}
}
