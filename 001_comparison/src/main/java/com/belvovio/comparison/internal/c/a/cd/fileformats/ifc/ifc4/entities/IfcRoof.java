/*
 * Holds a roof element's predefined roof type on top of the building element attributes it
 * inherits, through one getter and setter pair exposed as ordered attributes.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcRoofTypeEnum;

public class IfcRoof extends IfcBuildingElement
{
	/**
	 * Starts null and holds whatever enum value setPredefinedType last stored, null included,
	 * since the setter does no check.
	 */
	private IfcRoofTypeEnum predefinedType;
	
	/**
     * Gets the generic type of roof.
     */
	@AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
	public final IfcRoofTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
    /**
     * Sets the generic type of roof.
     */
	@AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcRoofTypeEnum predefinedType)
	{
		this.predefinedType = predefinedType;
	}
}
