package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFurnitureTypeEnum4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Adds a predefined-type enumeration to the furnishing element. The value is held in one private
 * field behind a final getter and setter with ModelMethod orders 0 and 1.
 */
public class IfcFurniture4 extends IfcFurnishingElement4
{
	/**
	 * Null until assigned. Because the accessors are final, every subclass shares this exact
	 * storage behaviour.
	 */
	private IfcFurnitureTypeEnum4 privatePredefinedType;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcFurnitureTypeEnum4 getPredefinedType()
	{
		return privatePredefinedType;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setPredefinedType(IfcFurnitureTypeEnum4 value)
	{
		privatePredefinedType = value;
	}
}
