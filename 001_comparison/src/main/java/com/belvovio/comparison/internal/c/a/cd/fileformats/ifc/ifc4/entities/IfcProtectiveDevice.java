/*
 * Adds a predefined device type to a flow controller, kept in one field that getPredefinedType
 * returns and setPredefinedType replaces without checks, null included.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.documents.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.ExposedName;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcProtectiveDeviceTypeEnum;

/** 
 A protective device, a kind of flow controller.
*/
public class IfcProtectiveDevice extends IfcFlowController
{
	/** 
	 The predefined type of the protective device.
	*/
	private IfcProtectiveDeviceTypeEnum predefinedType;
	
	/**
	 * The AttributeOrder values 0 and 1 place this getter ahead of the setter, and the ExposedName
	 * strings match the Java method names.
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
