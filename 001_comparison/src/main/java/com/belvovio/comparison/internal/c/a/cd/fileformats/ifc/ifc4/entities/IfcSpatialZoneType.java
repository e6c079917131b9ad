/*
 * Concrete spatial zone type that holds two independent optional values, a predefined zone-type
 * enum and a long-name label, each behind final accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcSpatialZoneTypeEnum;

/**
* The type information of spatial zones.
*/
public class IfcSpatialZoneType extends IfcSpatialElementType
{
	/**
	 * Attribute order numbers run from 0 to 3 in this class, with the enum's getter and setter
	 * first and the label's pair after them.
	 */
	private IfcSpatialZoneTypeEnum privatePredefinedType;
	@AttributeOrder(value = 0)	@Attribute()	@ExposedName(value = "getPredefinedType")
	public final IfcSpatialZoneTypeEnum getPredefinedType()
	{
		return privatePredefinedType;
	}
	@AttributeOrder(value = 1)	@Attribute()	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcSpatialZoneTypeEnum value)
	{
		privatePredefinedType = value;
	}

	/**
	 * This label is separate from the long name on IfcSpatialElement because this class descends
	 * from the element-type branch, so setting one never affects the other.
	 */
	private IfcLabel privateLongName;
	@AttributeOrder(value = 2)	@Attribute()	@ExposedName(value = "getLongName")
	public final IfcLabel getLongName()
	{
		return privateLongName;
	}
	@AttributeOrder(value = 3)	@Attribute()	@ExposedName(value = "setLongName")
	public final void setLongName(IfcLabel value)
	{
		privateLongName = value;
	}

	public IfcSpatialZoneType()
	{
	}
}
