/*
 * Gives a 3D CSG primitive a stored placement and also exposes that placement through the
 * PositionAccess interface. Code that works on any positioned item can therefore read it without
 * knowing this class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.PlacementAccess;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.PositionAccess;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.reflection.ExposedName;

public class IfcCsgPrimitive3D extends IfcGeometricRepresentationItem implements PositionAccess
{
	private IfcAxis2Placement3D position;
	
	/**
	 * Returns the same object as getPosition, typed as PlacementAccess, which IfcAxis2Placement3D
	 * must be assignable to for this to compile. It returns null while no position is set.
	 */
	@Override
	@AttributeOrder(value = 0)
	@ExposedName(value = "getPositionFromInterface_internalized")	
	public final PlacementAccess getPositionInterface() {
		return getPosition();
	}
	
	@AttributeOrder(value = 1)
	@Attribute @ExposedName(value = "getPosition")	
	public final IfcAxis2Placement3D getPosition() {
		return this.position;
	}
	
	@AttributeOrder(value = 2)
	@Attribute @ExposedName(value = "setPosition")	
	public final void setPosition(IfcAxis2Placement3D value) {
		this.position = value;
	}
}
