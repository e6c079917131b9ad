/*
 * Holds the predefined-type enum for a cable fitting type, with a final getter and setter at order
 * indexes 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcCableFittingTypeEnum;

public class IfcCableFittingType extends IfcFlowFittingType
{
	/**
	 * Null until the setter stores a value; nothing here validates it, and null is accepted.
	 */
	private IfcCableFittingTypeEnum predefinedType;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcCableFittingTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	
	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcCableFittingTypeEnum value)
	{
		predefinedType = value;
	}
}
