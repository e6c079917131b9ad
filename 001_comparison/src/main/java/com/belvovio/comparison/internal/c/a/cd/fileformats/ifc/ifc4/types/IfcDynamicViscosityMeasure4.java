/*
 * Keeps a single double value reachable through a getter and setter tagged ModelMethod order 0 and
 * order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcDynamicViscosityMeasure4 implements IIfcType
{
	/**
	 * Defaults to 0.0 before the first setValue call, and the setter stores whatever double it
	 * receives without any range check.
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
