/*
 * Extends IfcTerminatorSymbol2X3 with one role field of type IfcDimensionExtentUsage2X3, read and
 * written through a getter and setter. The setter stores the value without checking it, so null is
 * accepted and the role is null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcDimensionExtentUsage2X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcDimensionCurveTerminator(public)
 * 
 */
public class IfcDimensionCurveTerminator2X3 extends IfcTerminatorSymbol2X3
{

	private IfcDimensionExtentUsage2X3 role;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcDimensionExtentUsage2X3 getRole()
	{
		return role;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setRole(IfcDimensionExtentUsage2X3 value)
	{
		this.role = value;
	}
}
