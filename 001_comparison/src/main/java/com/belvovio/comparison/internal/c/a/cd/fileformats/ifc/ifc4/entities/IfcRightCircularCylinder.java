/*
 * Stores a right circular cylinder's height and radius as IFC positive length measures and serves
 * them as plain doubles through CylinderGeometry. The interface getters unwrap the same fields
 * that the attribute getters return, so whatever setHeight and setRadius store is what
 * getCylinderHeight and getCylinderRadius convert.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.model.CylinderGeometry;
import com.belvovio.comparison.internal.bundled.modules.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * Primitive 3D solid defined by a right circular cylinder.
 */
public class IfcRightCircularCylinder extends IfcCsgPrimitive3D implements CylinderGeometry
{
	/**
	 * Null until set; the setters store the given reference without any check, so passing null
	 * clears the value again.
	 */
	private IfcPositiveLengthMeasure height;
	private IfcPositiveLengthMeasure radius;
	
	/**
     * Gets the cylinder radius.
     */
	@Override
	@AttributeOrder(order = 0)
	@ExposedName(name = "getRadiusFromInterface_internalized")
	public final double getCylinderRadius()
	{
		// Reads the radius through getRadius and unwraps it twice to a double; a cylinder whose
		// radius was never set throws NullPointerException here.
		return getRadius().getValue().getValue();
	}
	
	/**
     * Gets the cylinder height.
     */
	@Override
	@AttributeOrder(order = 1)
	@ExposedName(name = "getHeightFromInterface_internalized")
	public final double getCylinderHeight()
	{
		// Same unwrap for height, with the same NullPointerException when height is unset.
		return getHeight().getValue().getValue();
	}
	
	/**
     * Gets the cylinder height.
     */
	@AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "getHeight")
	public final IfcPositiveLengthMeasure getHeight()
	{
		return height;
	}
    /**
     * Sets the cylinder height.
     */
	@AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "setHeight")
	public final void setHeight(IfcPositiveLengthMeasure height)
	{
		this.height = height;
	}
	
	/**
     * Gets the cylinder radius.
     */
	@AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "getRadius")
	public final IfcPositiveLengthMeasure getRadius()
	{
		return radius;
	}
    /**
     * Sets the cylinder radius.
     */
	@AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "setRadius")
	public final void setRadius(IfcPositiveLengthMeasure radius)
	{
		this.radius = radius;
	}
}
