/*
 * Holds the predefined-type enum for a burner type, read and written by a final getter and setter
 * at order indexes 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcBurnerTypeEnum;

public class IfcBurnerType extends IfcEnergyConversionDeviceType
{
	/**
	 * Null until setPredefinedType runs; no value is checked or rejected.
	 */
	private IfcBurnerTypeEnum predefinedType;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcBurnerTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	
	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcBurnerTypeEnum value)
	{
		predefinedType = value;
	}
}
