/*
 * Stores one double that getValue returns and setValue replaces, with ModelMethod orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLuminousFluxMeasure2X3 implements IIfcType
{
	/**
	 * Starts at 0.0 when never set.
	 */
	private double value;

	@ModelMethod(order = 0)
    public final double getValue()
	{
		return value;
	}

	@ModelMethod(order = 1)
	public final void setValue(double value)
	{
		this.value = value;
	}
}
