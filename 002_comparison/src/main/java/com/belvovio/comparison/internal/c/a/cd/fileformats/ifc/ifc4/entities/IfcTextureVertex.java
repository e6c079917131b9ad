/*
 * Holds one texture vertex as a collection of IfcParameterValue coordinates. IfcTextureMap groups
 * these vertices for a face.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.ItemType;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue;

public class IfcTextureVertex extends IfcPresentationItem
{
	/**
	 * The number of coordinates is not fixed or checked here. Any length the collection holds is
	 * kept as given.
	 */
	private IfcCollection<IfcParameterValue> coordinates;

	@Order(value=0)
	@Property
	@ItemType(value=IfcParameterValue.class)     @Accessor(value="getCoordinates")
	public final IfcCollection<IfcParameterValue> getCoordinates() { return coordinates; }
	@Order(value=1)
	@Property
	@ItemType(value=IfcParameterValue.class)     @Accessor(value="setCoordinates")
	public final void setCoordinates(IfcCollection<IfcParameterValue> value) { coordinates = value; }
}
