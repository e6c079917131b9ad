/*
 * Adds a predefined solar device type enum to IfcEnergyConversionDevice, exposed through a getter
 * and setter at AttributeOrder 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.libs.cad.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.shaded.libs.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.libs.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcSolarDeviceTypeEnum;

public class IfcSolarDevice extends IfcEnergyConversionDevice
{
	/**
	 * Unset until the setter runs; the setter stores null or any enum constant without checks.
	 */
	private IfcSolarDeviceTypeEnum predefinedType;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcSolarDeviceTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcSolarDeviceTypeEnum value)
	{
		this.predefinedType = value;
	}
}
