/*
 * Wraps one mutable double and, unlike the other double wrappers in these files, also implements
 * IfcValueHolder.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.IfcValueHolder;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLengthMeasure2X3 implements IfcValueHolder, IIfcType
{
	/**
	 * Starts at 0.0; the setter stores any double, NaN or negative included.
	 */
	private double value;
	@Override
	@ModelMethod(order=0)
	public final double getValue(){return value;}
	@ModelMethod(order=1)
	public final void setValue(double value){this.value = value;}
}
