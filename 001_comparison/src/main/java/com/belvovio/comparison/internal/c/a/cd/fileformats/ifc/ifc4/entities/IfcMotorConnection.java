/*
 * Adds a motor-connection predefined-type attribute to an energy conversion device through one
 * final getter/setter pair with order indices 0 and 1 and exposed names equal to the method names.
 * The setter stores any value, null included, and the getter returns it unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.libs.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.libs.cad.support.markers.Attribute;
import com.belvovio.comparison.internal.bundled.libs.cad.support.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.ifc4.types.IfcMotorConnectionTypeEnum;

public class IfcMotorConnection extends IfcEnergyConversionDevice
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
