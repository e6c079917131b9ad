/*
 * Holds one predefined-type enum for a building element proxy, with a final getter at order index
 * 0 and a final setter at index 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcBuildingElementProxyTypeEnum;

public class IfcBuildingElementProxy extends IfcBuildingElement
{
	/**
	 * Starts as null and is assigned only in setPredefinedType, which accepts any value including
	 * null.
	 */
	private IfcBuildingElementProxyTypeEnum predefinedType;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcBuildingElementProxyTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	
	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcBuildingElementProxyTypeEnum value)
	{
		predefinedType = value;
	}
}
