/*
 * Gives the distribution control element type a single predefined-type enumeration. The value is
 * kept in one private field behind a final getter and setter, whose ModelMethod orders are 0 and
 * 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFlowInstrumentTypeEnum4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcFlowInstrumentType4 extends IfcDistributionControlElementType4
{
	/**
	 * Starts as null and keeps whatever the setter last received. Nothing validates the value or
	 * keeps it consistent with instances of this type.
	 */
	private IfcFlowInstrumentTypeEnum4 privatePredefinedType;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcFlowInstrumentTypeEnum4 getPredefinedType()
	{
		return privatePredefinedType;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setPredefinedType(IfcFlowInstrumentTypeEnum4 value)
	{
		privatePredefinedType = value;
	}
}
