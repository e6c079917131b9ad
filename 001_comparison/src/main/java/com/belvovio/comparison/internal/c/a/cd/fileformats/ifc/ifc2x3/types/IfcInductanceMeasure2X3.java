/*
 * Holds a single double that callers read and overwrite through final accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcInductanceMeasure2X3 implements IIfcType
{
	/**
	 * Defaults to 0.0; the setter keeps any double without validation.
	 */
	private double value;
	@ModelMethod(order=0)
	public final double getValue(){return value;}
	@ModelMethod(order=1)
	public final void setValue(double value){this.value = value;}
}
