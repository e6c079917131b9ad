/*
 * Adds a predefined-type enumeration to the flow controller type. The value is held privately and
 * accessed only through the final getter and setter below.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFlowMeterTypeEnum4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcFlowMeterType4 extends IfcFlowControllerType4
{
	/**
	 * Defaults to null. The setter overwrites it unconditionally, so assigning null clears a
	 * previously set type.
	 */
	private IfcFlowMeterTypeEnum4 privatePredefinedType;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcFlowMeterTypeEnum4 getPredefinedType()
	{
		return privatePredefinedType;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setPredefinedType(IfcFlowMeterTypeEnum4 value)
	{
		privatePredefinedType = value;
	}
}
