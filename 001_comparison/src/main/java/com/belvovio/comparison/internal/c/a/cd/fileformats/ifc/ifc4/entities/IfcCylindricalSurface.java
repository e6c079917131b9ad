/*
 * Adds a radius to the attributes inherited from IfcElementarySurface, exposed through a final
 * getter and setter numbered 0 and 1 by @AttributeOrder.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcCylindricalSurface extends IfcElementarySurface
{
	private IfcPositiveLengthMeasure radius;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getRadius")
	public final IfcPositiveLengthMeasure getRadius()
	{
		return this.radius;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setRadius")
	public final void setRadius(IfcPositiveLengthMeasure radius)
	{
		// Stores the given IfcPositiveLengthMeasure as is; null is accepted and no range is
		// checked here.
		this.radius = radius;
	}
}
