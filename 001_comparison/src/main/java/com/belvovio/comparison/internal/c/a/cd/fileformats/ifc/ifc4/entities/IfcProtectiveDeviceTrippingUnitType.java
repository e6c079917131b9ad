/*
 * Gives the type definition of a tripping unit a predefined type, held in one field that the
 * getter returns and the setter replaces without checking, null included.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.documents.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.ExposedName;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcProtectiveDeviceTrippingUnitTypeEnum;

/** 
 The type definition of a protective device tripping unit.
*/
public class IfcProtectiveDeviceTrippingUnitType extends IfcDistributionControlElementType
{
	/** 
	 The predefined type of the tripping unit.
	*/
	private IfcProtectiveDeviceTrippingUnitTypeEnum predefinedType;
	
	/**
	 * Uses the same enum as IfcProtectiveDeviceTrippingUnit.getPredefinedType, so values read from
	 * a type and from an occurrence can be compared directly.
	 */
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getPredefinedType")
	public final IfcProtectiveDeviceTrippingUnitTypeEnum getPredefinedType ()
	{
		return predefinedType;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setPredefinedType")
	public final void setPredefinedType (IfcProtectiveDeviceTrippingUnitTypeEnum value)
	{
		predefinedType = value;
	}
	
}
