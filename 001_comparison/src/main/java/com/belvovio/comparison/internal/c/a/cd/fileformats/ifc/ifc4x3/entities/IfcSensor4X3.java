/*
 * Distribution control element that records one predefined sensor type. The value is stored and
 * returned as is, with no default and no validation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcSensorTypeEnum4X3;

public class IfcSensor4X3 extends IfcDistributionControlElement4X3
{
	private IfcSensorTypeEnum4X3 fwPredefinedType;

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 0)
	public final IfcSensorTypeEnum4X3 getPredefinedType()
	{
		return this.fwPredefinedType;
	}

	/**
	 * A null argument clears the type, since the field simply takes the value.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 1)
	public final void setPredefinedType(IfcSensorTypeEnum4X3 value)
	{
		this.fwPredefinedType = value;
	}
}
