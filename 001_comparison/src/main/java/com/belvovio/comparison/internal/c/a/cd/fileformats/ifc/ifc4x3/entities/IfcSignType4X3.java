/*
 * Element component type recording one predefined sign type, using the same enum class as
 * IfcSign4X3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcSignTypeEnum4X3;

public class IfcSignType4X3 extends IfcElementComponentType4X3
{
	private IfcSignTypeEnum4X3 fwPredefinedType;

	/**
	 * Returns null until setPredefinedType assigns a value.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 0)
	public final IfcSignTypeEnum4X3 getPredefinedType()
	{
		return this.fwPredefinedType;
	}

	/**
	 * Overwrites any earlier type without checks.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 1)
	public final void setPredefinedType(IfcSignTypeEnum4X3 value)
	{
		this.fwPredefinedType = value;
	}
}
