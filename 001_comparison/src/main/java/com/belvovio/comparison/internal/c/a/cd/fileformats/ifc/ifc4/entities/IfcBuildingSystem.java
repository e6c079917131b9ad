/*
 * Holds two values for a building system, a predefined-type enum and a label called the long name.
 * Each is behind a final getter and setter pair, numbered by order index 0 to 3 with the getter
 * before its setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcBuildingSystemTypeEnum;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcBuildingSystem extends IfcSystem
{
	/**
	 * Both fields start as null and change only through their setters, which store the given
	 * reference without checks.
	 */
	private IfcBuildingSystemTypeEnum predefinedType;
	private IfcLabel longName;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcBuildingSystemTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	
	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcBuildingSystemTypeEnum value)
	{
		predefinedType = value;
	}

	/**
	 * Long name is independent of the predefined type; setting one never touches the other.
	 */
	@AttributeOrder(index = 2)
	@Attribute
	@ExposedName(name = "getLongName")
	public final IfcLabel getLongName()
	{
		return longName;
	}
	
	@AttributeOrder(index = 3)
	@Attribute
	@ExposedName(name = "setLongName")
	public final void setLongName(IfcLabel value)
	{
		longName = value;
	}
}
