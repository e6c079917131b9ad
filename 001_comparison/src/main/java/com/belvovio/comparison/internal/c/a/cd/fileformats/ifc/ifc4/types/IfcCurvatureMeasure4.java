package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Simple data types
 */
public class IfcCurvatureMeasure4 implements IIfcType
{
	/**
	 * Defaults to 0.0 before setValue, so an unset value reads the same as zero curvature.
	 */
	private double value;

	/**
	 * Simple data type IfcCurvatureMeasure of parameter: value
	 */
	@aa(a = 0)
	public final double getValue()
	{
		return value;
	}

	@aa(a = 1)
	public final void setValue(double value)
	{
		// Stored unchanged, including negative, NaN or infinite values.
		this.value = value;
	}
}
