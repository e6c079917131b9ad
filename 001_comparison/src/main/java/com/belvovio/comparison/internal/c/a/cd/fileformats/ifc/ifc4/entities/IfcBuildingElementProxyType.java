/*
 * Holds the predefined-type enum for a building element proxy type through a final getter and
 * setter at order indexes 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcBuildingElementProxyTypeEnum;

public class IfcBuildingElementProxyType extends IfcBuildingElementType
{
	/**
	 * Null until setPredefinedType stores a value; the setter does no checking and the getter
	 * returns the stored reference as is.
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
