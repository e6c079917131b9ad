/*
 * Adds one attribute, a predefined slab type enum, to IfcBuildingElement, read and written through
 * a getter and setter at AttributeOrder 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.libs.cad.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.shaded.libs.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.libs.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcSlabTypeEnum;

public class IfcSlab extends IfcBuildingElement
{
	/**
	 * Null until setPredefinedType is called, and the setter also accepts null.
	 */
	private IfcSlabTypeEnum predefinedType;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcSlabTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcSlabTypeEnum value)
	{
		this.predefinedType = value;
	}
}
