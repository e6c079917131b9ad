/*
 * Gives a conic its placement and derives X and Y coordinates from it for callers that use
 * ConicAccess. The position is stored as an IfcAxis2Placement. getXPos and getYPos re-read it on
 * each call, unwrap its value, treat that value as PlacementAccess and read the location's
 * coordinates.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.library.cad.core.access.AttributeOrder;
import com.belvovio.comparison.internal.external.library.cad.core.access.ConicAccess;
import com.belvovio.comparison.internal.external.library.cad.core.access.PlacementAccess;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.ifc4.types.IfcAxis2Placement;

public class IfcConic extends IfcCurve
	implements ConicAccess
{
	/// interface-override
	@Override
	@AttributeOrder(0)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getXPosFromInterface_internalized")
	public final double getXPos()
	{
		// Example: a placement whose location coordinates hold 3.0 at item 0 and 4.0 at item 1
		// gives getXPos 3.0 and getYPos 4.0. A null position throws NullPointerException, and a
		// value that is not a PlacementAccess throws ClassCastException.
		return ((PlacementAccess)this.getPosition().getValue()).getLocation().getCoordinates().get_Item(0);
	}
	
	@Override
	@AttributeOrder(1)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getYPosFromInterface_internalized")
	public final double getYPos()
	{
		return ((PlacementAccess)this.getPosition().getValue()).getLocation().getCoordinates().get_Item(1);
	}
	
	@Override
	@AttributeOrder(2)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getPositionFromInterface_internalized")
	public final IIfcSelect getPositionFromInterface()
	{
		// Returns the stored placement unchanged, typed as IIfcSelect for interface callers.
		return this.getPosition();
	}
	
	@AttributeOrder(3)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getPosition")
	public final IfcAxis2Placement getPosition()
	{
		return this.position;
	}
	
	@AttributeOrder(4)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setPosition")
	public final void setPosition(IfcAxis2Placement value)
	{
		this.position = value;
	}
	private IfcAxis2Placement position;
}
