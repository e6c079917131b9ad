/*
 * Wraps one mutable double that callers read and replace through final accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcHeatingValueMeasure2X3 implements IIfcType
{
	/**
	 * Starts at 0.0; the setter stores its argument with no range check.
	 */
	private double value;
	@ModelMethod(order=0)
	public final double getValue(){return value;}
	@ModelMethod(order=1)
	public final void setValue(double value){this.value = value;}
}
