/*
 * Sphere primitive that stores its radius as a wrapped positive length and also exposes it as a
 * plain double through the RadiusProvider interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.model.RadiusProvider;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
* Sphere shape defined by its radius.
*/
public class IfcSphere extends IfcCsgPrimitive3D implements RadiusProvider
{
	/**
	 * Stays null until setRadius is called, and getRadiusValue depends on it being set.
	 */
	private IfcPositiveLengthMeasure privateRadius;
	/**
	 Radius of the sphere.
	 
	*/
	@AttributeOrder(value = 2)	@Attribute()	@ExposedName(value = "getRadius")
	public final IfcPositiveLengthMeasure getRadius()
	{
		return privateRadius;
	}
	@AttributeOrder(value = 3)	@Attribute()	@ExposedName(value = "setRadius")
	public final void setRadius(IfcPositiveLengthMeasure value)
	{
		privateRadius = value;
	}

	/**
	 Returns the radius of the sphere as a plain number.
	 
	*/
	@Override
	@AttributeOrder(value = 0) 	@ExposedName(value = "getRadiusFromInterface_internalized")
	public final double getRadiusValue()
	{
		// Unwraps two layers, the measure and then the value inside it, so a measure holding 2.5
		// yields 2.5. If no radius is stored, the chain throws NullPointerException instead of
		// returning a default.
		return getRadius().getValue().getValue();
	}

	public IfcSphere()
	{
	}
}
