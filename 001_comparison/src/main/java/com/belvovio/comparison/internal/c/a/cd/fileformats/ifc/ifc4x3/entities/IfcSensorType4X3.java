/*
 * Element type that carries one predefined sensor type enum, the same enum class IfcSensor4X3
 * uses, kept in a single field with a plain getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcSensorTypeEnum4X3;

public class IfcSensorType4X3 extends IfcDistributionControlElementType4X3
{
	private IfcSensorTypeEnum4X3 fwPredefinedType;

	/**
	 * Returns null until setPredefinedType is called, because no default is supplied.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 0)
	public final IfcSensorTypeEnum4X3 getPredefinedType()
	{
		return this.fwPredefinedType;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 1)
	public final void setPredefinedType(IfcSensorTypeEnum4X3 value)
	{
		this.fwPredefinedType = value;
	}
}
