/*
 * Gives a flow-terminal type entity a medical-device predefined-type value through one final
 * getter/setter pair, ordered 0 and 1, with exposed names equal to the method names. The field
 * stays null until it is set, and the setter accepts any value, null included, without checking
 * it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.libs.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.libs.cad.support.markers.Attribute;
import com.belvovio.comparison.internal.bundled.libs.cad.support.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.ifc4.types.IfcMedicalDeviceTypeEnum;

public class IfcMedicalDeviceType extends IfcFlowTerminalType
{
  
	private IfcMedicalDeviceTypeEnum predefinedType;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcMedicalDeviceTypeEnum getPredefinedType() 
	{
		return predefinedType;
	}

	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcMedicalDeviceTypeEnum value) 
	{
		predefinedType = value;
	}
}
