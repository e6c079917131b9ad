/*
 * Adds a composition-type enum to the spatial element, so subclasses inherit the long name and the
 * three model-derived relation lookups together with this one stored value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcElementCompositionEnum;

/**
* Base class for spatial elements that form the spatial structure.
*/
public abstract class IfcSpatialStructureElement extends IfcSpatialElement
{
	/**
	 Rough classification of the composition type of the element.
	 
	*/
	private IfcElementCompositionEnum privateCompositionType;
	/**
	 * Returns null until a value is set. Because the accessors are final, subclasses cannot change
	 * how this value is stored or read.
	 */
	@AttributeOrder(value = 0)	@Attribute()	@ExposedName(value = "getCompositionType")
	public final IfcElementCompositionEnum getCompositionType()
	{
		return privateCompositionType;
	}
	@AttributeOrder(value = 1)	@Attribute()	@ExposedName(value = "setCompositionType")
	public final void setCompositionType(IfcElementCompositionEnum value)
	{
		privateCompositionType = value;
	}

	public IfcSpatialStructureElement()
	{
	}
}
