package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcGeometryBase;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.TreeNode2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcBoolean4X3;

/**
* IFC 4x3 Entity This entity defines a bounded curve that is a segment of a composite curve.
*/
public class IfcCompositeCurveSegment4X3 extends IfcSegment4X3 implements TreeNode2
{
	private IfcBoolean4X3 sameSense;
	/**
	 * Holds a reference, so one curve object can back several segments, and a change to that curve
	 * is seen by each of them.
	 */
	private IfcCurve4X3 parentCurve;

	/**
	* The parent curve of this segment.
	*/
	@Override
	@ModelMethod(order = 0)
	public final IfcGeometryBase getFeature()
	{
		// Returns the parent curve as stored and does not apply sameSense. A segment with
		// sameSense FALSE still reports the curve in the curve's own direction. Returns null when
		// no parent curve is set.
		return getParentCurve();
	}

	/**
	* Property SameSense: 
	* If TRUE, the orientation of this composite curve segment is the same as that of the underlying parent curve; if it is FALSE, then its direction opposes the direction of the parent curve.
	*/
	@MethodMark
	@ModelMethod(order = 1)
	public final IfcBoolean4X3 getSameSense()
	{
		return sameSense;
	}
	@MethodMark
	@ModelMethod(order = 2)
	public final void setSameSense(IfcBoolean4X3 value)
	{
		sameSense = value;
	}

	/**
	* Property ParentCurve: 
	* The definition of the parent curve of this composite curve segment, which is shared between segments.
	*/
	@MethodMark
	@ModelMethod(order = 3)
	public final IfcCurve4X3 getParentCurve()
	{
		return parentCurve;
	}
	@MethodMark
	@ModelMethod(order = 4)
	public final void setParentCurve(IfcCurve4X3 value)
	{
		parentCurve = value;
	}

}
