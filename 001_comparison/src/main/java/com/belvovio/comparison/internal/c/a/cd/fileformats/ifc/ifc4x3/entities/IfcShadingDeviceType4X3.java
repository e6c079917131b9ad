/*
 * Built element type that records a predefined shading device type enum, the same enum class that
 * IfcShadingDevice4X3 holds.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcShadingDeviceTypeEnum4X3;

public class IfcShadingDeviceType4X3 extends IfcBuiltElementType4X3
{
	private IfcShadingDeviceTypeEnum4X3 fwPredefinedType;

	/**
	 * Returns the stored value as is, or null when no setter has run.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 0)
	public final IfcShadingDeviceTypeEnum4X3 getPredefinedType()
	{
		return this.fwPredefinedType;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 1)
	public final void setPredefinedType(IfcShadingDeviceTypeEnum4X3 value)
	{
		this.fwPredefinedType = value;
	}
}
