package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.gV.a;
import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcAxis2Placement;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcLengthMeasure;

/** 
 IfcConic is the supertype of conic curves such as the circle.
 
*/
public class IfcConic extends IfcCurve implements b
{
	//INSTANCE ATTRIBUTES
	/** 
	 Definition of the position and orientation of the conic.
	 
	*/
	private IfcAxis2Placement position;
	// first coordinate of the position's location
	@a(a = 0)
	protected final double getXPos()
	{
		// Assumes the position holds an IfcPlacement whose coordinates are IfcLengthMeasure
		// values. Any other type throws ClassCastException.
		return ((IfcLengthMeasure)((IfcPlacement)getPosition().getValue()).getLocation().getCoordinates().get_Item(0)).getValue();
	}
	// second coordinate of the position's location
	@a(a = 1)
	protected final double getYPos()
	{
            // Index 1 assumes the location has at least two coordinates. A third coordinate, if
            // present, is ignored.
            return ((IfcLengthMeasure)((IfcPlacement)getPosition().getValue()).getLocation().getCoordinates().get_Item(1)).getValue();
	}
	@a(a = 2)
	public final IfcAxis2Placement getPosition()
	{
		return position;
	}
}
