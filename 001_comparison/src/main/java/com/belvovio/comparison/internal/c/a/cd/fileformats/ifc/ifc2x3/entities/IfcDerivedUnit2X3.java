/*
 * Describes a derived unit as a collection of unit elements plus a unit type enumeration and a
 * user-defined type label. The collection is held by reference: setElements stores the passed
 * IfcCollection and getElements hands back that same object, so adding to or removing from the
 * returned collection changes this unit directly. No accessor checks for null or empty input.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcDerivedUnitEnum2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcDerivedUnit(public)
 * 
 */
public class IfcDerivedUnit2X3 extends IfcEntityBase
{

	/**
	 * Null until setElements is called; no empty collection is created by default.
	 */
	private IfcCollection<IfcDerivedUnitElement2X3> elements;
	private IfcDerivedUnitEnum2X3 unitType;
	private IfcLabel2X3 userDefinedType;

	/**
	 * MethodClassTag names IfcDerivedUnitElement2X3 as the element type on both collection
	 * accessors, since the generic parameter is erased at runtime.
	 */
	@MethodMark
	@MethodClassTag(targetType = IfcDerivedUnitElement2X3.class)
	@ModelMethod(order = 0)
	public final IfcCollection<IfcDerivedUnitElement2X3> getElements()
	{
		return elements;
	}

	@MethodMark
	@MethodClassTag(targetType = IfcDerivedUnitElement2X3.class)
	@ModelMethod(order = 1)
	public final void setElements(IfcCollection<IfcDerivedUnitElement2X3> value)
	{
		this.elements = value;
	}

	@MethodMark
	@ModelMethod(order = 2)
	public final IfcDerivedUnitEnum2X3 getUnitType()
	{
		return unitType;
	}

	@MethodMark
	@ModelMethod(order = 3)
	public final void setUnitType(IfcDerivedUnitEnum2X3 value)
	{
		this.unitType = value;
	}

	@MethodMark
	@ModelMethod(order = 4)
	public final IfcLabel2X3 getUserDefinedType()
	{
		return userDefinedType;
	}

	@MethodMark
	@ModelMethod(order = 5)
	public final void setUserDefinedType(IfcLabel2X3 value)
	{
		this.userDefinedType = value;
	}
}
