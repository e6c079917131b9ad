/*
 * Extends the flow controller with one predefined-type enumeration. The value is stored in a
 * private field and exposed through a final getter and setter numbered 0 and 1 by ModelMethod.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFlowMeterTypeEnum4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcFlowMeter4 extends IfcFlowController4
{
	/**
	 * Null until assigned. Because both accessors are final, subclasses cannot intercept reads or
	 * writes of this value.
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
