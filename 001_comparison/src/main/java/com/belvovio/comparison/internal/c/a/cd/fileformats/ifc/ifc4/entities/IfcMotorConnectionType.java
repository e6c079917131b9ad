/*
 * Gives an energy conversion device type a motor-connection predefined-type value, kept in one
 * field behind a final getter and setter. These carry order indices 0 and 1 and exposed names
 * equal to the method names, and the value is stored and returned without any checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.libs.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.libs.cad.support.markers.Attribute;
import com.belvovio.comparison.internal.bundled.libs.cad.support.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.ifc4.types.IfcMotorConnectionTypeEnum;

public class IfcMotorConnectionType extends IfcEnergyConversionDeviceType
{
  
	private IfcMotorConnectionTypeEnum predefinedType;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcMotorConnectionTypeEnum getPredefinedType() 
	{
		return predefinedType;
	}

	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcMotorConnectionTypeEnum value) 
	{
		predefinedType = value;
	}
}
