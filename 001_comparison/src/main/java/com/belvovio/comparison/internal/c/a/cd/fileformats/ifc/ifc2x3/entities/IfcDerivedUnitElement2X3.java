/*
 * Pairs a named unit with an integer exponent, the kind of element a derived unit collects. The
 * exponent is a primitive long, so it reads as 0 until set and can never be null, while the unit
 * reference stays null until setUnit is called.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcDerivedUnitElement(public)
 * 
 */
public class IfcDerivedUnitElement2X3 extends IfcEntityBase
{

	private IfcNamedUnit2X3 unit;
	private long exponent;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcNamedUnit2X3 getUnit()
	{
		return unit;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setUnit(IfcNamedUnit2X3 value)
	{
		this.unit = value;
	}

	@MethodMark
	@ModelMethod(order = 2)
	public final long getExponent()
	{
		return exponent;
	}

	@MethodMark
	@ModelMethod(order = 3)
	public final void setExponent(long value)
	{
		this.exponent = value;
	}
}
