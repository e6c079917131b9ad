package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Simple data types
 */
public class IfcDayInMonthNumber4 implements IIfcType
{
	/**
	 * Defaults to 0 before setValue, which is outside the usual day range of 1 to 31.
	 */
	private long value;

	/**
	 * Simple data type IfcDayInMonthNumber  of parameter: value
	 */
	@aa(a = 0)
	public final long getValue()
	{
		return value;
	}

	@aa(a = 1)
	public final void setValue(long value)
	{
		// No range check is made, so 0 or 32 is stored exactly as passed.
		this.value = value;
	}
}
