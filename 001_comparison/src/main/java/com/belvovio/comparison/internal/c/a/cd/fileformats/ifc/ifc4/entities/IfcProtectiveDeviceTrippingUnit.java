/*
 * Adds a predefined tripping unit type to a distribution control element, kept in one field behind
 * a getter and setter; the setter stores the given value as is, null included.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.documents.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.ExposedName;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcProtectiveDeviceTrippingUnitTypeEnum;

/** 
 A tripping unit of a protective device, a kind of distribution control element.
*/
public class IfcProtectiveDeviceTrippingUnit extends IfcDistributionControlElement
{
	/** 
	 The predefined type of the tripping unit.
	*/
	private IfcProtectiveDeviceTrippingUnitTypeEnum predefinedType;
	
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getPredefinedType")
	public final IfcProtectiveDeviceTrippingUnitTypeEnum getPredefinedType ()
	{
		return predefinedType;
	}
	
	/**
	 * Overwrites any earlier value. The enum is the one IfcProtectiveDeviceTrippingUnitType uses
	 * too, so an occurrence and its type draw on one set of values.
	 */
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setPredefinedType")
	public final void setPredefinedType (IfcProtectiveDeviceTrippingUnitTypeEnum value)
	{
		predefinedType = value;
	}
	
}
