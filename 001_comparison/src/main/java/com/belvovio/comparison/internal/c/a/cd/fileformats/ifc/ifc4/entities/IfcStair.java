package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcStairTypeEnum;

/**
* A stair refers to one or more flights and their related landings and supports connecting two different height levels.
*/
public class IfcStair extends IfcBuildingElement
{
	private IfcStairTypeEnum privatePredefinedType;
	/**
	 * Same enum type as IfcStairType uses, but stored independently; setting one leaves the other
	 * unchanged.
	 */
	@AttributeOrder(value = 0)	@Attribute()	@ExposedName(value = "getPredefinedType")
	public final IfcStairTypeEnum getPredefinedType()
	{
		// Returns null until setPredefinedType is called.
		return privatePredefinedType;
	}
	@AttributeOrder(value = 1)	@Attribute()	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcStairTypeEnum value)
	{
		privatePredefinedType = value;
	}

	public IfcStair()
	{
	}
}
