package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Simple data types
 */
public class IfcCountMeasure4 implements IIfcType
{
	/**
	 * Held as a double, so fractional counts such as 2.5 are kept as given. The default is 0.0.
	 */
	private double value;

	/**
	 * Simple data type IfcCountMeasure of parameter: value
	 */
	@aa(a = 0)
	public final double getValue()
	{
		return value;
	}

	@aa(a = 1)
	public final void setValue(double value)
	{
		// No range check is made, so negative counts are stored unchanged.
		this.value = value;
	}
}
