/*
 * Holds the predefined-type enum for a cable carrier segment type through a final getter and
 * setter at order indexes 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcCableCarrierSegmentTypeEnum;

public class IfcCableCarrierSegmentType extends IfcFlowSegmentType
{
	/**
	 * Null until the setter runs; the setter accepts any value, null included, and the getter
	 * hands back the same reference.
	 */
	private IfcCableCarrierSegmentTypeEnum predefinedType;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcCableCarrierSegmentTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	
	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcCableCarrierSegmentTypeEnum value)
	{
		predefinedType = value;
	}
}
