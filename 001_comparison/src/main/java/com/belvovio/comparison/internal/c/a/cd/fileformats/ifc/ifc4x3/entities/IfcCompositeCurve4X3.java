package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.Hierarchy;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.TreeNode2;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLogical4X3;

/**
* IFC 4x3 Entity A composite curve shall be defined as a bounded curve that is composed from a finite number of curve segments that are continuous in position but not necessarily in the tangent direction. The composite curve entity is defined by a list of segments, each of which represents a bounded curve.
* 
* NOTE IfcBSplineCurve segments are continuous in tangent and curvature direction. The IfcPolyline is a piecewise linear segment.
* 
* The continuity of any composite curve segments shall be defined by the underlying curve and setting of the sense flag.
* 
* NOTE 1 The Selfintersect flag indicates whether the explicit definition is a parameterised simple curve.
*/
public class IfcCompositeCurve4X3 extends IfcBoundedCurve4X3 implements Hierarchy
{
	/**
	 * Both fields start as null, and getChildren needs segments to be set before it is called.
	 */
	private IfcCollection<IfcSegment4X3> segments;
	private IfcLogical4X3 selfIntersect;

	/**
	* The segments of this curve, each cast to a tree node.
	*/
	@Override
	@ModelMethod(order = 0)
	public final IfcCollection<TreeNode2> getChildren()
	{
		// Calls select on segments, so an unset list throws NullPointerException. Every element is
		// cast to TreeNode2. IfcCompositeCurveSegment4X3 passes that cast, but a segment type that
		// does not implement TreeNode2 fails with ClassCastException.
		return getSegments().<TreeNode2>select(TreeNode2.class,new IfcSelectPredicate() { public TreeNode2 castSegment(IfcSegment4X3 x){return (TreeNode2)x;}@Override public Object invoke(Object x){ return castSegment((IfcSegment4X3)x);}});
	}

	/**
	* Property Segments: 
	* List of segments that define the explicit curve. These segments are oriented from start point to end point of the composite curve, but each has its own orientation.
	*/
	@MethodMark
	@MethodClassTag(targetType = IfcSegment4X3.class)
	@ModelMethod(order = 1)
	public final IfcCollection<IfcSegment4X3> getSegments()
	{
		return segments;
	}
	@MethodMark
	@MethodClassTag(targetType = IfcSegment4X3.class)
	@ModelMethod(order = 2)
	public final void setSegments(IfcCollection<IfcSegment4X3> value)
	{
		// Stores the given collection itself. getChildren calls select on it anew each time, so it
		// reflects later changes made through this reference.
		segments = value;
	}

	/**
	* Property SelfIntersect: 
	* Indicates whether or not can have or does have self-intersections.
	* 
	* NOTE: A composite curve may have self intersections if it is explicitly defined as a non-simple curve and thus cannot be parameterized. However, if it is self-intersecting, but parameterized with the Selfintersect flag set to FALSE, then the self-intersections shall only be tangential and shall always be imported correctly without further repair.
	*/
	@MethodMark
	@ModelMethod(order = 3)
	public final IfcLogical4X3 getSelfIntersect()
	{
		// selfIntersect is held apart from the segments as an IfcLogical4X3; nothing in this class
		// derives it from their geometry.
		return selfIntersect;
	}
	@MethodMark
	@ModelMethod(order = 4)
	public final void setSelfIntersect(IfcLogical4X3 value)
	{
		selfIntersect = value;
	}

}
