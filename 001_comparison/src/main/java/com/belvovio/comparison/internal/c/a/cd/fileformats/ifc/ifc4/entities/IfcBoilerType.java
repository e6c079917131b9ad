/*
 * Holds one mutable IfcBoilerTypeEnum value on top of the state inherited from
 * IfcEnergyConversionDeviceType, with the same final getter and setter pair and attribute orders 0
 * and 1 as IfcBoiler.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.runtime.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcBoilerTypeEnum;

public class IfcBoilerType extends IfcEnergyConversionDeviceType
{
	/**
	 * Null until setPredefinedType runs, and the setter keeps whatever value it is given, null
	 * included.
	 */
	private IfcBoilerTypeEnum predefinedType;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcBoilerTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcBoilerTypeEnum value)
	{
		this.predefinedType = value;
	}
}
