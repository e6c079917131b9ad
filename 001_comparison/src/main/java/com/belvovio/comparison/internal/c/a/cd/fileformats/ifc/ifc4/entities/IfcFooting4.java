/*
 * Extends the building element with one predefined-type enumeration. A final getter and setter,
 * numbered 0 and 1 by ModelMethod, are the only way to reach the stored value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFootingTypeEnum4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcFooting4 extends IfcBuildingElement4
{
	/**
	 * Null until setPredefinedType is called. The setter accepts any value without validation.
	 */
	private IfcFootingTypeEnum4 privatePredefinedType;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcFootingTypeEnum4 getPredefinedType()
	{
		return privatePredefinedType;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setPredefinedType(IfcFootingTypeEnum4 value)
	{
		privatePredefinedType = value;
	}
}
