/*
 * Wraps another type object, IfcRatioMeasure2X3, instead of a primitive; setValue stores the
 * reference and getValue hands back that same reference.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcNormalisedRatioMeasure2X3 implements IIfcType
{
	/**
	 * Null until setValue is called, so callers of getValue must handle null.
	 */
	private IfcRatioMeasure2X3 value;

	@ModelMethod(order = 0)
    public final IfcRatioMeasure2X3 getValue()
	{
		return value;
	}

	@ModelMethod(order = 1)
	public final void setValue(IfcRatioMeasure2X3 value)
	{
		this.value = value;
	}
}
