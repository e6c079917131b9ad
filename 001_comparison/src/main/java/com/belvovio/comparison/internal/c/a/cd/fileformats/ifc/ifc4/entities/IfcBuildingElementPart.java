/*
 * Holds one predefined-type enum value for a building element part, read and written through a
 * final getter and setter at order indexes 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcBuildingElementPartTypeEnum;

public class IfcBuildingElementPart extends IfcElementComponent
{
	/**
	 * Starts as null; the setter stores any value, null included, without checks, and the getter
	 * returns it unchanged.
	 */
	private IfcBuildingElementPartTypeEnum predefinedType;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcBuildingElementPartTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	
	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcBuildingElementPartTypeEnum value)
	{
		predefinedType = value;
	}
}
