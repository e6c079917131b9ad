/*
 * Adds a member predefined-type attribute to a building element through one final getter/setter
 * pair, ordered 0 then 1, with exposed names matching the method names. The setter assigns its
 * argument directly, null included, and the getter returns whatever was last assigned.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.libs.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.libs.cad.support.markers.Attribute;
import com.belvovio.comparison.internal.bundled.libs.cad.support.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.ifc4.types.IfcMemberTypeEnum;

public class IfcMember extends IfcBuildingElement
{
  
	private IfcMemberTypeEnum predefinedType;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcMemberTypeEnum getPredefinedType() 
	{
		return predefinedType;
	}

	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcMemberTypeEnum value) 
	{
		predefinedType = value;
	}
}
