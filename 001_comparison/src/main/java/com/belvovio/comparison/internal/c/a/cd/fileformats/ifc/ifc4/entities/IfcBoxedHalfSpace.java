/*
 * Adds an enclosing bounding box to the half-space solid it extends. The box is stored by
 * reference in one field with a final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.runtime.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.reflection.ExposedName;

public class IfcBoxedHalfSpace extends IfcHalfSpaceSolid
{
	/**
	 * Null until setEnclosure runs, and the given box object is kept rather than copied.
	 */
	private IfcBoundingBox enclosure;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getEnclosure")
	public final IfcBoundingBox getEnclosure()
	{
		return this.enclosure;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setEnclosure")
	public final void setEnclosure(IfcBoundingBox value)
	{
		this.enclosure = value;
	}
}
