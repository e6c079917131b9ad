package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcFaceSet;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Offset;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcAxis2Placement4X3;

/**
* IFC 4x3 Entity A conic is an abstract curve, the position of which is given by the position coordinate system.
*/
public class IfcConic4X3 extends IfcCurve4X3 implements Offset
{
	private IfcAxis2Placement4X3 position;

	/**
	* First coordinate of the position's location.
	*/
	@Override
	@ModelMethod(order = 0)
	public final double getOffsetX()
	{
		// Needs position to be set, its value to be an IfcFaceSet, and a first coordinate stored
		// as a Double. Otherwise this throws NullPointerException or ClassCastException. For a
		// location of (3.0, 4.5, 0.0) it returns 3.0.
		return (Double) ((IfcFaceSet) getPosition().getValue()).getLocation().getCoordinates().get_Item(0);
	}

	/**
	* Second coordinate of the position's location.
	*/
	@Override
	@ModelMethod(order = 1)
	public final double getOffsetY()
	{
		// Has the same preconditions as getOffsetX and also needs a second coordinate. For (3.0,
		// 4.5, 0.0) it returns 4.5. Any third coordinate is not exposed through Offset.
		return (Double) ((IfcFaceSet) getPosition().getValue()).getLocation().getCoordinates().get_Item(1);
	}

	@Override
	@ModelMethod(order = 2)
	public final IIfcSelect getSelect()
	{
		// Returns the position placement itself, which is the same object both offsets are read
		// from.
		return getPosition();
	}

	/**
	* Property Position: 
	* The position of the local coordinate system including the origin of the local coordinate system and the absolute direction, indicating zero degree direction (x direction of the local coordinate system), and the default direction, indicating 90 degree direction (y direction of the local coordinate system).
	*/
	@MethodMark
	@ModelMethod(order = 3)
	public final IfcAxis2Placement4X3 getPosition()
	{
		return position;
	}
	@MethodMark
	@ModelMethod(order = 4)
	public final void setPosition(IfcAxis2Placement4X3 value)
	{
		position = value;
	}

}
