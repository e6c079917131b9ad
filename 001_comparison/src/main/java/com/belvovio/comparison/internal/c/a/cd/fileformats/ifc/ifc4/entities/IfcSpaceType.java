/*
 * Adds a predefined space type enum and a long name label to IfcSpatialStructureElementType. Each
 * value has a getter and setter pair, ordered 0 to 3 in field order with the getter first. Both
 * setters assign directly, with no checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.libs.cad.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.shaded.libs.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.libs.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcSpaceTypeEnum;

public class IfcSpaceType extends IfcSpatialStructureElementType
{
	/**
	 * Shares IfcSpaceTypeEnum with IfcSpace, but the two classes keep their values separately.
	 */
	private IfcSpaceTypeEnum predefinedType;
	/**
	 * Free-text label with no length or format check, independent of predefinedType.
	 */
	private IfcLabel longName;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcSpaceTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcSpaceTypeEnum value)
	{
		this.predefinedType = value;
	}

	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getLongName")
	public final IfcLabel getLongName()
	{
		return this.longName;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setLongName")
	public final void setLongName(IfcLabel value)
	{
		this.longName = value;
	}
}
