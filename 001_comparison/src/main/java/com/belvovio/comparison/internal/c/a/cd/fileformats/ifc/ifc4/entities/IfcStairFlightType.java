/*
 * Type object for stair flights that holds only a predefined stair-flight-type enum, the same enum
 * type that each IfcStairFlight occurrence stores.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcStairFlightTypeEnum;

/**
* The type information shared by stair flight occurrences.
*/
public class IfcStairFlightType extends IfcBuildingElementType
{
	/**
	 * Stays null until setPredefinedType runs, and changing it does not touch any occurrence's own
	 * value.
	 */
	private IfcStairFlightTypeEnum privatePredefinedType;

	@AttributeOrder(value = 0)	@Attribute()	@ExposedName(value = "getPredefinedType")
	public final IfcStairFlightTypeEnum getPredefinedType()
	{
		return privatePredefinedType;
	}
	@AttributeOrder(value = 1)	@Attribute()	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcStairFlightTypeEnum value)
	{
		privatePredefinedType = value;
	}

	public IfcStairFlightType()
	{
	}
}
