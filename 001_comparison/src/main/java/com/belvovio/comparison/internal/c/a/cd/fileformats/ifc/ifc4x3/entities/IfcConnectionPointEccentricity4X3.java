package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLengthMeasure4X3;

/**
* IFC 4x3 Entity This geometric classification of the connection defines the geometric constraint or boundary between two elements by a pair of points (or vertex points), one being attached to the first, the second being attached to the next related element. The referenced points are placed within the local placement of each element. The geometric constraint for the connection is defined by the mutual exactly fitting location of the two points.
* 
* The connection point eccentricity can be defined by three additional eccentricity attributes to allow a different position of two axes in a three- dimensional space. This relative position can be given by offsets in the local XOY-coordinate system of the elements.
*/
public class IfcConnectionPointEccentricity4X3 extends IfcConnectionPointGeometry4X3
{
	/**
	 * The three offsets are independent and each starts as null, so an axis left unset stays null
	 * while the others hold values. For example, setting only EccentricityInY to 0.15 records a
	 * shift of 0.15 along local Y, with X and Z left null.
	 */
	private IfcLengthMeasure4X3 eccentricityInX;
	private IfcLengthMeasure4X3 eccentricityInY;
	private IfcLengthMeasure4X3 eccentricityInZ;

	/**
	* Attribute EccentricityInX: 
	* The X offset in the local XOY-coordinate system between the relating point and the related point.
	*/
	@MethodMark
	@ModelMethod(order = 0)
	public final IfcLengthMeasure4X3 getEccentricityInX()
	{
		return eccentricityInX;
	}
	@MethodMark
	@ModelMethod(order = 1)
	public final void setEccentricityInX(IfcLengthMeasure4X3 value)
	{
		eccentricityInX = value;
	}

	/**
	* Attribute EccentricityInY: 
	* The Y offset in the local XOY-coordinate system between the relating point and the related point.
	*/
	@MethodMark
	@ModelMethod(order = 2)
	public final IfcLengthMeasure4X3 getEccentricityInY()
	{
		return eccentricityInY;
	}
	@MethodMark
	@ModelMethod(order = 3)
	public final void setEccentricityInY(IfcLengthMeasure4X3 value)
	{
		eccentricityInY = value;
	}

	/**
	* Attribute EccentricityInZ: 
	* The Z offset in the local XOY-coordinate system between the relating point and the related point.
	*/
	@MethodMark
	@ModelMethod(order = 4)
	public final IfcLengthMeasure4X3 getEccentricityInZ()
	{
		return eccentricityInZ;
	}
	/**
	 * The ModelMethod order here runs from 0 to 5, starting again at 0 in this class rather than
	 * continuing the numbering of IfcConnectionPointGeometry4X3.
	 */
	@MethodMark
	@ModelMethod(order = 5)
	public final void setEccentricityInZ(IfcLengthMeasure4X3 value)
	{
		eccentricityInZ = value;
	}

}
