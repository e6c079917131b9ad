/*
 * Wraps one mutable long behind a final getter and setter with no checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcInteger2X3 implements IIfcType
{
	/**
	 * Starts at 0; the full long range, negatives included, is accepted.
	 */
	private long value;
	@ModelMethod(order=0)
	public final long getValue(){return value;}
	@ModelMethod(order=1)
	public final void setValue(long value){this.value = value;}
}
