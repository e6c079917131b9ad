/*
 * Wraps one double measure reached through a getter and setter that carry ModelMethod orders 0 and
 * 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcEnergyMeasure4 implements IIfcType
{
	/**
	 * Begins at 0.0, and setValue stores any double it is given, with no range or sign check.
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
