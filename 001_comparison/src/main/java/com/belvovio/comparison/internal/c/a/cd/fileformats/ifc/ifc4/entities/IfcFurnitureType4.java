package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAssemblyPlaceEnum4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFurnitureTypeEnum4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Extends the furnishing element type with two independent enumerations: an assembly place and a
 * predefined type. Each is stored in its own private field with a final getter and setter.
 * ModelMethod orders run 0 to 3, assembly-place accessors first. Setting one value never touches
 * the other, and both start as null.
 */
public class IfcFurnitureType4 extends IfcFurnishingElementType4
{
	/**
	 * Null by default. It is set only through setAssemblyPlace, which stores any value, null
	 * included, unchecked.
	 */
	private IfcAssemblyPlaceEnum4 privateAssemblyPlace;
	/**
	 * Independent of privateAssemblyPlace. It also defaults to null and is replaced wholesale by
	 * setPredefinedType.
	 */
	private IfcFurnitureTypeEnum4 privatePredefinedType;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcAssemblyPlaceEnum4 getAssemblyPlace()
	{
		return privateAssemblyPlace;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setAssemblyPlace(IfcAssemblyPlaceEnum4 value)
	{
		privateAssemblyPlace = value;
	}

	@MethodMark
	@ModelMethod(order = 2)
	public final IfcFurnitureTypeEnum4 getPredefinedType()
	{
		return privatePredefinedType;
	}

	@MethodMark
	@ModelMethod(order = 3)
	public final void setPredefinedType(IfcFurnitureTypeEnum4 value)
	{
		privatePredefinedType = value;
	}
}
