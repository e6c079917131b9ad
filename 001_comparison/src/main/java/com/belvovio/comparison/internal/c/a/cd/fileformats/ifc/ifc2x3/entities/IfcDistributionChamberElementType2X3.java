/*
 * Adds a predefined chamber type, taken from IfcDistributionChamberElementTypeEnum2X3, to what
 * IfcDistributionFlowElementType2X3 already provides. The getter returns the stored value
 * unchanged and the setter overwrites it, accepting null, with no default other than null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcDistributionChamberElementTypeEnum2X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcDistributionChamberElementType(public)
 * 
 */
public class IfcDistributionChamberElementType2X3 extends IfcDistributionFlowElementType2X3
{

	private IfcDistributionChamberElementTypeEnum2X3 predefinedType;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcDistributionChamberElementTypeEnum2X3 getPredefinedType()
	{
		return predefinedType;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setPredefinedType(IfcDistributionChamberElementTypeEnum2X3 value)
	{
		this.predefinedType = value;
	}
}
