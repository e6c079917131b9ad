/*
 * Gives the element type a single predefined-type enumeration. The value is held privately and
 * exposed through a final accessor pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcGeographicElementTypeEnum4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcGeographicElementType4 extends IfcElementType4
{
	/**
	 * Defaults to null. Whatever the setter last received is returned unchanged by the getter.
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
