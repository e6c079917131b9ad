/*
 * Keeps one double measure behind a getter and setter tagged with ModelMethod orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcElectricResistanceMeasure4 implements IIfcType
{
	/**
	 * Defaults to 0.0, and setValue accepts every double, negatives and NaN included, without
	 * checking.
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
