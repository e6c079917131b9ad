/*
 * Holds a long, read by getValue and overwritten by setValue, with ModelMethod orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcMonthInYearNumber2X3 implements IIfcType
{
	/**
	 * Starts at 0 until setValue assigns it.
	 */
	private long value;

	@ModelMethod(order = 0)
    public final long getValue()
	{
		return value;
	}

	@ModelMethod(order = 1)
	public final void setValue(long value)
	{
		this.value = value;
	}
}
