/*
 * Adds one predefined-type enumeration to the inherited distribution control element. The value
 * lives in a private field that only the final getter and setter below read or replace.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFlowInstrumentTypeEnum4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcFlowInstrument4 extends IfcDistributionControlElement4
{
	/**
	 * Null until setPredefinedType runs, since Java defaults reference fields to null. The setter
	 * stores any value, null included, without checks.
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
