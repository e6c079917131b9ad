/*
 * Holds one predefined-type enum for a cable carrier fitting, exposed through a final getter at
 * order index 0 and a final setter at index 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcCableCarrierFittingTypeEnum;

public class IfcCableCarrierFitting extends IfcFlowFitting
{
	/**
	 * Starts as null; only the setter assigns it, and it accepts any value including null.
	 */
	private IfcCableCarrierFittingTypeEnum predefinedType;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcCableCarrierFittingTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	
	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcCableCarrierFittingTypeEnum value)
	{
		predefinedType = value;
	}
}
