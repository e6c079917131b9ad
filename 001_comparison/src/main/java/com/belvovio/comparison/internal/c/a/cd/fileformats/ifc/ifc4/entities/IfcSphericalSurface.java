/*
 * Spherical surface that keeps only its radius, as a wrapped positive length, and offers no
 * plain-number accessor for it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
* Spherical surface defined by its radius.
*/
public class IfcSphericalSurface extends IfcElementarySurface
{
	/**
	 * Stays null until setRadius runs, and the setter does no range check of its own.
	 */
	private IfcPositiveLengthMeasure privateRadius;
	/**
	 Radius of the sphere. 
	 
	*/
	@AttributeOrder(value = 0)	@Attribute()	@ExposedName(value = "getRadius")
	public final IfcPositiveLengthMeasure getRadius()
	{
		return privateRadius;
	}
	@AttributeOrder(value = 1)	@Attribute()	@ExposedName(value = "setRadius")
	public final void setRadius(IfcPositiveLengthMeasure value)
	{
		privateRadius = value;
	}

	public IfcSphericalSurface()
	{
	}
}
