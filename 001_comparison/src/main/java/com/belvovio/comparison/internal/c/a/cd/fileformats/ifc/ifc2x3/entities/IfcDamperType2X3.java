/*
 * Adds one predefined-type field, an enumeration value, to everything inherited from
 * IfcFlowControllerType2X3, read and written through a plain getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcDamperTypeEnum2X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcDamperType(public)
 * 
 */
public class IfcDamperType2X3 extends IfcFlowControllerType2X3
{

	private IfcDamperTypeEnum2X3 predefinedType;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcDamperTypeEnum2X3 getPredefinedType()
	{
		return predefinedType;
	}

	/**
	 * Stores the value as given, so passing null clears the predefined type.
	 */
	@MethodMark
	@ModelMethod(order = 1)
	public final void setPredefinedType(IfcDamperTypeEnum2X3 value)
	{
		this.predefinedType = value;
	}
}
