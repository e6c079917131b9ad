package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPointOrVertexPoint4X3;

/**
* IFC 4x3 Entity This geometric classification of the connection defines the geometric constraint or boundary between two elements by a pair of points (or vertex points), one being attached to the first, the second being attached to the next related element. The referenced points are placed within the local placement of each element. The geometric constraint for the connection is defined by the mutual exactly fitting location of the two points.
*/
public class IfcConnectionPointGeometry4X3 extends IfcConnectionGeometry4X3
{
	/**
	 * The relating point takes ModelMethod orders 0 and 1, and the related point takes 2 and 3.
	 * Swapping the two fields swaps which element each point is attached to.
	 */
	private IfcPointOrVertexPoint4X3 pointOnRelatingElement;
	private IfcPointOrVertexPoint4X3 pointOnRelatedElement;

	/**
	* Attribute PointOnRelatingElement: 
	* The point on the relating element within its local placement coordinate system.
	*/
	@MethodMark
	@ModelMethod(order = 0)
	public final IfcPointOrVertexPoint4X3 getPointOnRelatingElement()
	{
		return pointOnRelatingElement;
	}
	/**
	 * Both points start as null and are set independently. Nothing in this class checks that their
	 * locations coincide.
	 */
	@MethodMark
	@ModelMethod(order = 1)
	public final void setPointOnRelatingElement(IfcPointOrVertexPoint4X3 value)
	{
		pointOnRelatingElement = value;
	}

	/**
	* Attribute PointOnRelatedElement: 
	* The point on the related element within its local placement coordinate system.
	*/
	@MethodMark
	@ModelMethod(order = 2)
	public final IfcPointOrVertexPoint4X3 getPointOnRelatedElement()
	{
		return pointOnRelatedElement;
	}
	@MethodMark
	@ModelMethod(order = 3)
	public final void setPointOnRelatedElement(IfcPointOrVertexPoint4X3 value)
	{
		pointOnRelatedElement = value;
	}

}
