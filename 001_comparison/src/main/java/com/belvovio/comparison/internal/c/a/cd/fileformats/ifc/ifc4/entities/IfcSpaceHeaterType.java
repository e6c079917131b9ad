/*
 * Adds a predefined space heater type to IfcFlowTerminalType, with the same enum as
 * IfcSpaceHeater, through a getter at AttributeOrder 0 and a setter at 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.libs.cad.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.shaded.libs.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.libs.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcSpaceHeaterTypeEnum;

public class IfcSpaceHeaterType extends IfcFlowTerminalType
{
	/**
	 * Stored only on the type object; nothing here propagates it to heater occurrences.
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
