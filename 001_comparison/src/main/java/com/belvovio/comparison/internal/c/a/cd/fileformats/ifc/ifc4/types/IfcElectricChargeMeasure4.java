/*
 * Wraps a single double value with a ModelMethod order 0 getter and an order 1 setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcElectricChargeMeasure4 implements IIfcType
{
	/**
	 * Holds 0.0 until first set, and setValue overwrites it with any double, without validation or
	 * rounding.
	 */
	private double value;

	@ModelMethod(order = 0)
	public final double getValue()
	{
		return this.value;
	}

	@ModelMethod(order = 1)
	public final void setValue(double value)
	{
		this.value = value;
	}
}
