package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCurveOrEdgeCurve4X3;

/**
* IFC 4x3 Entity This geometric classification of the connection defines the geometric constraint or boundary between two elements by a pair of curves (or edge curves), one being attached to the first, the second being attached to the next related element. The referenced curves are placed within the local placement of each element. The geometric constraint for the connection is defined by the mutual exactly fitting dimensions of the two curves, i.e. coincidence of end points and identical tangent and normal directions at these end points.
*/
public class IfcConnectionCurveGeometry4X3 extends IfcConnectionGeometry4X3
{
	/**
	 * The relating curve takes ModelMethod orders 0 and 1, and the related curve takes 2 and 3.
	 * Swapping the two fields swaps which element each curve is attached to.
	 */
	private IfcCurveOrEdgeCurve4X3 curveOnRelatingElement;
	private IfcCurveOrEdgeCurve4X3 curveOnRelatedElement;

	/**
	* Attribute CurveOnRelatingElement: 
	* The curve on the relating element within its local placement coordinate system.
	*/
	@MethodMark
	@ModelMethod(order = 0)
	public final IfcCurveOrEdgeCurve4X3 getCurveOnRelatingElement()
	{
		return curveOnRelatingElement;
	}
	/**
	 * Both curves start as null and are set independently. Nothing in this class checks that the
	 * two curves meet or fit each other.
	 */
	@MethodMark
	@ModelMethod(order = 1)
	public final void setCurveOnRelatingElement(IfcCurveOrEdgeCurve4X3 value)
	{
		curveOnRelatingElement = value;
	}

	/**
	* Attribute CurveOnRelatedElement: 
	* The curve on the related element within its local placement coordinate system.
	*/
	@MethodMark
	@ModelMethod(order = 2)
	public final IfcCurveOrEdgeCurve4X3 getCurveOnRelatedElement()
	{
		return curveOnRelatedElement;
	}
	@MethodMark
	@ModelMethod(order = 3)
	public final void setCurveOnRelatedElement(IfcCurveOrEdgeCurve4X3 value)
	{
		curveOnRelatedElement = value;
	}

}
