/*
 * Abstract base holding two attributes shared by named units: their dimensional exponents and a
 * unit-type enumeration. Because the class cannot be instantiated, the fields are reached through
 * subclasses. Those subclasses inherit the final getters and setters, ordered 0 to 3, with exposed
 * names equal to the method names.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.libs.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.libs.cad.support.markers.Attribute;
import com.belvovio.comparison.internal.bundled.libs.cad.support.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.ifc4.types.IfcUnitEnum;

public abstract class IfcNamedUnit extends IfcEntity
{
  
	/**
	 * Holds a reference to another entity object. The setter assigns that reference rather than
	 * copying it, so later changes made through the same object show up here.
	 */
	private IfcDimensionalExponents dimensions;
  
	private IfcUnitEnum unitType;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getDimensions")
	public final IfcDimensionalExponents getDimensions() 
	{
		return dimensions;
	}

	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setDimensions")
	public final void setDimensions(IfcDimensionalExponents value) 
	{
		dimensions = value;
	}
  

	@AttributeOrder(index = 2)
	@Attribute
	@ExposedName(name = "getUnitType")
	public final IfcUnitEnum getUnitType() 
	{
		return unitType;
	}

	@AttributeOrder(index = 3)
	@Attribute
	@ExposedName(name = "setUnitType")
	public final void setUnitType(IfcUnitEnum value) 
	{
		unitType = value;
	}
}
