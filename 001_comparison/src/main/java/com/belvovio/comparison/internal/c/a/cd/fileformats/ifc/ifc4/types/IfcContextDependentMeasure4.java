/*
 * Holds one double measure with a plain getter and setter; the value starts at 0.0 and is never
 * checked.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Simple data types
 */
public class IfcContextDependentMeasure4 implements IIfcType
{
	/**
	 * An instance whose setter was never called reads 0.0, not a missing marker.
	 */
	private double value;

	/**
	 * Simple data type IfcContextDependentMeasure of parameter: value
	 */
	@aa(a = 0)
	public final double getValue()
	{
		return value;
	}

	@aa(a = 1)
	public final void setValue(double value)
	{
		// Stores the argument as given, so NaN, infinities and negatives are all kept.
		this.value = value;
	}
}
