package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.gV.a;
import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 A composite curve segment represent one of the segments of a composite curve.
 
*/
public class IfcCompositeCurveSegment extends IfcGeometricRepresentationItem implements b
{
	//INSTANCE ATTRIBUTES
	/** 
	 The curve that defines the composite curve segment.
	 
	*/
	private IfcCurve parentCurve;

	/**
	 * Returns the stored curve, possibly null. IfcCompositeCurve calls getDrawItems on it
	 * directly.
	 */
	@a(a = 4)
	public IfcCurve getParentCurve()
	{
		return parentCurve;
	}
}
