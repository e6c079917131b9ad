/*
 * Holds the predefined-type enum for a building element part type, exposed through a final getter
 * at order index 0 and a final setter at index 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcBuildingElementPartTypeEnum;

public class IfcBuildingElementPartType extends IfcElementComponentType
{
	/**
	 * Null until the setter runs, which is the only place this class assigns it; no value is
	 * rejected.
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
