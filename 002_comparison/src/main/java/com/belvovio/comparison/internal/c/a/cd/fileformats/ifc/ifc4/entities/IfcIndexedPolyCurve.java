package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ig.q;
import com.belvovio.comparison.internal.c.a.cd.f.ih.b;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSegmentIndexSelect;

/**
 * A bounded curve built from an indexed point list and an ordered segment list. It also exposes
 * its coordinates through an interface method when the points are 2D.
 */
public class IfcIndexedPolyCurve extends IfcBoundedCurve implements q
{
	/**
	 * This may hold 2D or other point list kinds, so the coordinate method below must check which
	 * kind it got.
	 */
	private IfcCartesianPointList points;
	/**
	*  Ordered list of segments of the curve.

	*/ 
	private IfcCollection<IfcSegmentIndexSelect> segments;
	/**
	*  Flag to indicate whether curve is self intersecting.

	*/ 
	private IfcBoolean selfIntersect;
	
	/**
	*  List of point positions.

	*/ 
	@d
	@Y(a = 0)
	@E(a = "getPoints")
	public final IfcCartesianPointList getPoints()
	{
		return points;
	}
	@d
	@Y(a = 1)
	@E(a = "setPoints")
	public final void setPoints(IfcCartesianPointList value)
	{
		points = value;
	}

	/**
	*  Ordered list of segments of the curve.

	*/ 
	@d
	@b(a = IfcSegmentIndexSelect.class)
	@Y(a = 2)
	@E(a = "getSegments")
	public final IfcCollection<IfcSegmentIndexSelect> getSegments()
	{
		return segments;
	}
	@d
	@b(a = IfcSegmentIndexSelect.class)
	@Y(a = 3)
	@E(a = "setSegments")
	public final void setSegments(IfcCollection<IfcSegmentIndexSelect> value)
	{
		// Segments are stored as given; nothing here checks their indices against the point list.
		segments = value;
	}

	/**
	*  Flag to indicate whether curve is self intersecting.

	*/ 
	@d
	@Y(a = 4)
	@E(a = "getSelfIntersect")
	public final IfcBoolean getSelfIntersect()
	{
		return selfIntersect;
	}
	@d
	@Y(a = 5)
	@E(a = "setSelfIntersect")
	public final void setSelfIntersect(IfcBoolean value)
	{
		selfIntersect = value;
	}

	/**
	*  Coordinates of the points when they form a 2D point list, otherwise null.

	*/ 
	@Override
	@Y(a = 5)
	@E(a = "getCoordinatesListFromInterface_internalized")
	public final IfcCollection < IfcCollection < IfcLengthMeasure >> c() 
	{  
		IfcCartesianPointList2D pointList2D;
		pointList2D = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(getPoints(),  IfcCartesianPointList2D.class);
		 
		// Any point list that does not convert to a 2D list ends here with null, not an empty
		// collection, so callers must test for null.
		if (pointList2D == null)
			return null; 

		return pointList2D.getCoordList();   
	} 
}
