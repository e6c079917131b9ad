package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.b;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

/**
 * Simple data types
 */
public class IfcComplexNumber4 implements IIfcType
{
	/**
	 * List of aggregations for parameter: IfcComplexNumber
	 */
	private IfcCollection<Double> value;

	/**
	 * Parameter IfcComplexNumber is aggregation of simple types
	 */
	@b(a = double.class)
	@aa(a = 0)
	public final IfcCollection<Double> getValue()
	{
		// Returns the stored collection itself, not a copy, so changes made through it show up
		// here. It is null until setValue is called.
		return value;
	}

	/**
	 * Keeps the caller's collection by reference and accepts null without a check. The elements
	 * are not copied or validated.
	 */
	@b(a = double.class)
	@aa(a = 1)
	public final void setValue(IfcCollection<Double> value)
	{
		this.value = value;
	}
}
