/*
 * Holds texture coordinates for many vertices at once, as a two-dimensional collection of
 * IfcParameterValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.ItemType;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue;

public class IfcTextureVertexList extends IfcPresentationItem
{
	/**
	 * Each inner row of this two-dimensional collection holds the parameter values for one vertex.
	 * The ItemType on both accessors names the element type, not the row type.
	 */
	private IfcCollection2D<IfcParameterValue> texCoordsList;

	@Order(value = 0)
    @Property
	@ItemType(value=IfcParameterValue.class)    @Accessor(value="getTexCoordsList")
	public final IfcCollection2D<IfcParameterValue> getTexCoordsList() { return texCoordsList; }
	@Order(value = 1)
	@Property
	@ItemType(value=IfcParameterValue.class)     @Accessor(value="setTexCoordsList")
	public final void setTexCoordsList(IfcCollection2D<IfcParameterValue> value) { texCoordsList = value; }
}
