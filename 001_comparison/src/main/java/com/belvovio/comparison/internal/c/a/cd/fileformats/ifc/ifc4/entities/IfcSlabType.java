/*
 * Adds a predefined slab type to IfcBuildingElementType, using the same enum as IfcSlab, with its
 * getter at AttributeOrder 0 and its setter at 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.libs.cad.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.shaded.libs.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.libs.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcSlabTypeEnum;

public class IfcSlabType extends IfcBuildingElementType
{
	/**
	 * Independent of any IfcSlab instance; nothing here copies this value to occurrences of the
	 * type.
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
