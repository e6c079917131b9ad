/*
 * Holds a polyline's ordered point list as a collection of IfcCartesianPoint and also exposes it
 * through the IPolyline interface as IPoint values. The points field is filled only through
 * setPoints. getInterfacePoints reads it via getPoints, so setPoints must run first or the select
 * call meets a null collection.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.IPoint;
import com.belvovio.comparison.internal.c.a.cd.b.iy.IPolyline;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;

public class IfcPolyline extends IfcBoundedCurve implements IPolyline {
	
	@Override
	@AttributeOrder(0)
	@ExposedName("getPointsFromInterface_internalized")
	public final IfcCollection<IPoint> getInterfacePoints()
	{
		// The predicate casts each incoming object to IfcCartesianPoint and hands it back
		// unchanged, typed as IPoint; an element of another type would raise ClassCastException.
		return getPoints().select(IPoint.class,
			new IfcSelectPredicate()
			{
			@ExposedName("invoke")
				public IPoint asInterfacePoint(IfcCartesianPoint point)
				{
					return point;
				}

				@Override
				@ExposedName("invoke")
				public Object invoke(Object o)
				{
					return asInterfacePoint((IfcCartesianPoint) o);
				}
			});
		
	}
/** 
 List of points of the polyline. 
*/
	private IfcCollection<IfcCartesianPoint> points;
	@AttributeOrder(2)
	@Attribute
	@ElementType(IfcCartesianPoint.class)
	@ExposedName("getPoints")
	public final IfcCollection<IfcCartesianPoint> getPoints()
	{
		return points;
	}
	
	@AttributeOrder(3)
	@Attribute
	@ElementType(IfcCartesianPoint.class)
	@ExposedName("setPoints")
	public final void setPoints(IfcCollection<IfcCartesianPoint> value)
	{
		// Stores the caller's collection reference as is, with no copy and no check.
		points = value;
	}
}
