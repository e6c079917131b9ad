package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.ifc4.types.IfcProjectionElementTypeEnum;
import com.belvovio.comparison.internal.lib.core.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.lib.core.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.Attribute;

/** 
 IfcProjectionElement defines all those elements that are temporarily used, and
 included into the IFC model for construction, but is not really present in the
 building.
*/
public class IfcProjectionElement extends IfcFeatureElementAddition
{
	///	 
	///	 Identifies the predefined types of a projection element from which the type required may be set.
	///	 
    private IfcProjectionElementTypeEnum predefinedType;

	/**
	 * Null until setPredefinedType is called, since no default is assigned. The getter and setter
	 * take consecutive AttributeOrder slots, 0 and 1.
	 */
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getPredefinedType")
	public final IfcProjectionElementTypeEnum getPredefinedType()
	{
		return predefinedType;
	}

	@AttributeOrder(1)
	@Attribute
	@ExposedName("setPredefinedType")
	public final void setPredefinedType(IfcProjectionElementTypeEnum value)
	{
		// Stores the value as given, null included, with no check.
		predefinedType = value;
	}
}
