/*
 * Concrete spatial element that adds a predefined zone-type enum to the inherited long name and
 * relation lookups. Unlike its abstract parents, it can be instantiated directly.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcSpatialZoneTypeEnum;

/**
* A spatial zone: a logical grouping of spaces and zones for a specific purpose.
*/
public class IfcSpatialZone extends IfcSpatialElement
{
	/**
	 * Stays null until setPredefinedType runs, and the setter accepts any value, including null,
	 * without checks.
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

	public IfcSpatialZone()
	{
	}
}
