/*
 * Adds one attribute, an IfcCompressorTypeEnum predefined type, to what IfcFlowMovingDevice
 * provides, through a getter and setter with AttributeOrder 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.library.cad.core.access.AttributeOrder;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.ifc4.types.IfcCompressorTypeEnum;

public class IfcCompressor extends IfcFlowMovingDevice
{
	@AttributeOrder(0)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getPredefinedType")
	public final IfcCompressorTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}
	
	@AttributeOrder(1)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setPredefinedType")
	public final void setPredefinedType(IfcCompressorTypeEnum value)
	{
		this.predefinedType = value;
	}
	/**
	 * Stays null until setPredefinedType runs. The setter stores any value, including null,
	 * without validation.
	 */
	private IfcCompressorTypeEnum predefinedType;
}
