/*
 * Holds one predefined-type enum for a cable fitting, read through a final getter at order index 0
 * and written by a setter at index 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcCableFittingTypeEnum;

public class IfcCableFitting extends IfcFlowFitting
{
	/**
	 * Starts as null and is assigned only by setPredefinedType, which stores the value without
	 * checks.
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
