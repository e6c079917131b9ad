/*
 * Holds one predefined-type enum for a cable segment, exposed through a final getter at order
 * index 0 and a final setter at index 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcCableSegmentTypeEnum;

public class IfcCableSegment extends IfcFlowSegment
{
	/**
	 * Starts as null; the setter is its only writer and stores any value, null included.
	 */
	private IfcCableSegmentTypeEnum predefinedType;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcCableSegmentTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	
	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcCableSegmentTypeEnum value)
	{
		predefinedType = value;
	}
}
