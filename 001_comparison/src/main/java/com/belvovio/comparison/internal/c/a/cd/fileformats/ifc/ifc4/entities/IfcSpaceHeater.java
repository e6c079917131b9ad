/*
 * Adds a predefined space heater type enum to IfcFlowTerminal, read and written through a getter
 * and setter at AttributeOrder 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.libs.cad.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.shaded.libs.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.libs.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcSpaceHeaterTypeEnum;

public class IfcSpaceHeater extends IfcFlowTerminal
{
	/**
	 * Null until it is set; the setter stores any value it is given, null included.
	 */
	private IfcSpaceHeaterTypeEnum predefinedType;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcSpaceHeaterTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcSpaceHeaterTypeEnum value)
	{
		this.predefinedType = value;
	}
}
