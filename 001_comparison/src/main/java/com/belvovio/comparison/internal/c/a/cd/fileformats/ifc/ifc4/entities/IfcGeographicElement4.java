/*
 * Adds one predefined-type enumeration to a plain element. The value is kept in a private field
 * and reached only through the final getter and setter numbered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcGeographicElementTypeEnum4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcGeographicElement4 extends IfcElement4
{
	/**
	 * Null until setPredefinedType runs. The setter performs no checks, so it can also reset the
	 * value to null.
	 */
	private IfcGeographicElementTypeEnum4 privatePredefinedType;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcGeographicElementTypeEnum4 getPredefinedType()
	{
		return privatePredefinedType;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setPredefinedType(IfcGeographicElementTypeEnum4 value)
	{
		privatePredefinedType = value;
	}
}
