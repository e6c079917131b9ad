/*
 * Element component holding one predefined sign type in a single field behind a getter and a
 * setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcSignTypeEnum4X3;

public class IfcSign4X3 extends IfcElementComponent4X3
{
	private IfcSignTypeEnum4X3 fwPredefinedType;

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 0)
	public final IfcSignTypeEnum4X3 getPredefinedType()
	{
		return this.fwPredefinedType;
	}

	/**
	 * Stores the argument unchanged, null included, with no check on the enum value.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 1)
	public final void setPredefinedType(IfcSignTypeEnum4X3 value)
	{
		this.fwPredefinedType = value;
	}
}
