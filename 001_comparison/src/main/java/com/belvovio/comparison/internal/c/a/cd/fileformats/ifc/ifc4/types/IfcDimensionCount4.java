package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Simple data types
 */
public class IfcDimensionCount4 implements IIfcType
{
	/**
	 * Defaults to 0 before setValue.
	 */
	private long value;

	/**
	 * Simple data type IfcDimensionCount of parameter: value
	 */
	@aa(a = 0)
	public final long getValue()
	{
		return value;
	}

	@aa(a = 1)
	public final void setValue(long value)
	{
		// Any long, including zero and negative values, is stored unchanged.
		this.value = value;
	}
}
