/*
 * Gives a protective device type definition a predefined type, stored in a single field that the
 * setter overwrites and the getter returns as stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.documents.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.ExposedName;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcProtectiveDeviceTypeEnum;

/** 
 The type definition of a protective device.
*/
public class IfcProtectiveDeviceType extends IfcFlowControllerType
{
	/** 
	 The predefined type of the protective device.
	*/
	private IfcProtectiveDeviceTypeEnum predefinedType;
	
	/**
	 * Returns the IfcProtectiveDeviceTypeEnum that IfcProtectiveDevice also uses, so a device and
	 * its type carry values of one enum.
	 */
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getPredefinedType")
	public final IfcProtectiveDeviceTypeEnum getPredefinedType ()
	{
		return predefinedType;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setPredefinedType")
	public final void setPredefinedType (IfcProtectiveDeviceTypeEnum value)
	{
		predefinedType = value;
	}
	
}
