/*
 * Type object for stairs that holds only a predefined stair-type enum, the same enum type that
 * each IfcStair occurrence stores.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcStairTypeEnum;

/**
* The type defines the commonly shared information for stair occurrences.
*/
public class IfcStairType extends IfcBuildingElementType
{
	/**
	 * Stays null until setPredefinedType runs, and setting it leaves every IfcStair occurrence's
	 * own value unchanged.
	 */
	private IfcStairTypeEnum privatePredefinedType;

	@AttributeOrder(value = 0)	@Attribute()	@ExposedName(value = "getPredefinedType")
	public final IfcStairTypeEnum getPredefinedType()
	{
		return privatePredefinedType;
	}
	@AttributeOrder(value = 1)	@Attribute()	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcStairTypeEnum value)
	{
		privatePredefinedType = value;
	}

	public IfcStairType()
	{
	}
}
