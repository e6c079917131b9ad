/*
 * Holds a placement's two attributes, the placement it is relative to and an axis placement, and
 * exposes each of them twice. One route is typed getters and setters tagged @Attribute. The other
 * is interface views required by LocalPlacementAccess, which return the same objects widened to
 * PlacementRelToAccess and IIfcSelect. The views delegate to the typed getters, so both routes
 * return the current field contents and nothing is cached.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.LocalPlacementAccess;
import com.belvovio.comparison.internal.c.a.cd.core.schema.PlacementRelToAccess;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAxis2Placement;

public class IfcLocalPlacement extends IfcObjectPlacement implements LocalPlacementAccess
{
	/**
	 * Typed as IfcObjectPlacement, so it can hold another IfcLocalPlacement and form a chain. This
	 * class never follows that chain, and it stores null as given.
	 */
	private IfcObjectPlacement placementRelTo;
	private IfcAxis2Placement relativePlacement;

	// Interface view of the PlacementRelTo attribute.
	@Override
	@AttributeOrder (0)
	@ExposedName ("getPlacementRelToFromInterface_internalized")
	public final PlacementRelToAccess getPlacementRelToFromInterface()
	{
		// This view carries no @Attribute tag, and its exposed name differs from its Java name,
		// unlike the typed accessors below.
		return getPlacementRelTo();
	}

	// Interface view of the RelativePlacement attribute.
	@Override
	@AttributeOrder (1)
	@ExposedName ("getRelativePlacementFromInterface_internalized")
	public final IIfcSelect getRelativePlacementFromInterface()
	{
		return getRelativePlacement();
	}

	@AttributeOrder (2)
	@Attribute
	@ExposedName ("getPlacementRelTo")
	public final IfcObjectPlacement getPlacementRelTo()
	{
		return this.placementRelTo;
	}

	@AttributeOrder (3)
	@Attribute
	@ExposedName ("setPlacementRelTo")
	public final void setPlacementRelTo(IfcObjectPlacement value)
	{
		this.placementRelTo = value;
	}

	@AttributeOrder (4)
	@Attribute
	@ExposedName ("getRelativePlacement")
	public final IfcAxis2Placement getRelativePlacement()
	{
		return this.relativePlacement;
	}

	@AttributeOrder (5)
	@Attribute
	@ExposedName ("setRelativePlacement")
	public final void setRelativePlacement(IfcAxis2Placement value)
	{
		this.relativePlacement = value;
	}
}
