/*
 * Type-side counterpart of spatial elements that adds one optional element-type label, held in a
 * private field and reached only through its final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;

/**
* Base class for spatial element types.
*/
public abstract class IfcSpatialElementType extends IfcTypeProduct
{
	/**
	 * Stays null until setElementType is called, and the setter stores whatever value it receives.
	 */
	private IfcLabel privateElementType;
	@AttributeOrder(value = 0)	@Attribute()	@ExposedName(value = "getElementType")
	public final IfcLabel getElementType()
	{
		return privateElementType;
	}
	@AttributeOrder(value = 1)	@Attribute()	@ExposedName(value = "setElementType")
	public final void setElementType(IfcLabel value)
	{
		privateElementType = value;
	}
	public IfcSpatialElementType()
	{
	}
}
