/*
 * Holds the side setting and the list of style elements of a surface style as plain mutable
 * fields, adding nothing to the inherited presentation-style state. Each getter and setter carries
 * an @AttributeOrder number from 0 to 3 in declaration order, so a field's getter and setter get
 * neighbouring numbers.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.common.model.AttributeOrder;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.ElementType;
import com.belvovio.comparison.internal.core.shared.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcSurfaceSide;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcSurfaceStyleElementSelect;

public class IfcSurfaceStyle extends IfcPresentationStyle
{
	private IfcSurfaceSide side;
	/**
	 * The setter keeps the collection reference it is given and does not copy it, so later changes
	 * made through that reference show up in getStyles.
	 */
	private IfcCollection<IfcSurfaceStyleElementSelect> styles;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getSide")
	public final IfcSurfaceSide getSide()
	{
		return this.side;
	}
	
	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setSide") 
	public final void setSide(IfcSurfaceSide value)
	{
		this.side = value;
	}
	@AttributeOrder(value = 2)
	@Attribute
	@ElementType(value = IfcSurfaceStyleElementSelect.class)
	@ExposedName(value = "getStyles")
	public final IfcCollection<IfcSurfaceStyleElementSelect> getStyles()
	{
		return this.styles;
	}
	
	@AttributeOrder(value = 3)
	@Attribute
	@ElementType(value = IfcSurfaceStyleElementSelect.class)
	@ExposedName(value = "setStyles") 
	public final void setStyles(IfcCollection<IfcSurfaceStyleElementSelect> value)
	{
		this.styles = value;
	}
}
