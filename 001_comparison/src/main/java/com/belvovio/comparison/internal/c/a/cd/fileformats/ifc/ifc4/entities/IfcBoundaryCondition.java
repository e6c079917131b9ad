/*
 * Abstract base for boundary conditions that contributes only a label. The label is stored by
 * reference and read through a final getter, while the subclasses add their own stiffness fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.runtime.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcLabel;

public abstract class IfcBoundaryCondition extends IfcEntity
{
	/**
	 * Null until setName is called, because the setter is the only place that assigns it and it
	 * keeps whatever IfcLabel it receives.
	 */
	private IfcLabel name;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getName")
	public final IfcLabel getName()
	{
		return this.name;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setName")
	public final void setName(IfcLabel value)
	{
		this.name = value;
	}
}
