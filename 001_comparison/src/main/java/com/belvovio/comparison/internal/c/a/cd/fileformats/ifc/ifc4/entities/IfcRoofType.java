package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcRoofTypeEnum;

/**
 * Standard roof is a specialization of a building element occurrence type which is performing a predefined function.
 */
public class IfcRoofType extends IfcBuildingElementType
{
	/**
	 * This is the same enum as IfcRoof's predefinedType. An occurrence and its type each keep
	 * their own value, with no link between them in this class.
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
