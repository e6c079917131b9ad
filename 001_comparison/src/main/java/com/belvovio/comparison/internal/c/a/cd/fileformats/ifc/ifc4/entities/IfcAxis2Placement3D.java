/*
 * Holds the axis and reference direction of a 3D placement on top of what IfcPlacement provides.
 * It exposes each of them twice: once as a concrete IfcDirection through a getter and setter, and
 * once as a DirectionAccess through PlacementAccess.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.lib.cad.base.annotations.Attribute;
import com.belvovio.comparison.internal.core.lib.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.core.lib.cad.base.model.DirectionAccess;
import com.belvovio.comparison.internal.core.lib.cad.base.model.PlacementAccess;
import com.belvovio.comparison.internal.core.lib.cad.base.naming.ExposedName;

public class IfcAxis2Placement3D extends IfcPlacement implements PlacementAccess {
	private IfcDirection axis;
	private IfcDirection refDirection;
	
	@Override
	@AttributeOrder(order = 0)
	@ExposedName(name = "getAxisFromInterface_internalized")
	public final DirectionAccess getAxisInterface() {
		return this.getAxis();
	}
	
	/**
	 * Same bridge for refDirection, returning whatever setRefDirection last stored, or null before
	 * that.
	 */
	@Override
	@AttributeOrder(order = 1)
	@ExposedName(name = "getRefDirectionFromInterface_internalized")
	public final DirectionAccess getRefDirectionInterface() {
		return this.getRefDirection();
	}
	
	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getAxis")
	public final IfcDirection getAxis() {
		return this.axis;
	}
	
	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setAxis")
	public final void setAxis(IfcDirection value) {
		this.axis = value;
	}
	
	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getRefDirection")
	public final IfcDirection getRefDirection() {
		return this.refDirection;
	}
	
	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setRefDirection")
	public final void setRefDirection(IfcDirection value) {
		this.refDirection = value;
	}
}
