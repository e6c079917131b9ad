/*
 * Base for conic curves: it holds an IfcAxis2Placement position and implements ConicInterface by
 * reading values out of that placement. getXPos and getYPos unwrap the placement's value as a Cell
 * and take coordinate items 0 and 1 of its location.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Cell;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.ConicInterface;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcAxis2Placement;

public class IfcConic extends IfcCurve implements ConicInterface
{
	private IfcAxis2Placement position;
	
	@Override
	@Order(value = 0)
    @Accessor(value = "getXPosFromInterface_internalized")
	public final double getXPos() {
		// Throws NullPointerException if position is unset or the item is null when unboxed.
		// Throws ClassCastException if the value is not a Cell or the coordinate is not a Double.
		// For example, coordinates (2.0, 5.0) give 2.0 here and 5.0 from getYPos.
		return (Double) ((Cell)this.getPosition().getValue()).getLocation().getCoordinates().get_Item(0);
	}

	@Override
	@Order(value = 1)
    @Accessor(value = "getYPosFromInterface_internalized")
	public final double getYPos() {
		return (Double) ((Cell)this.getPosition().getValue()).getLocation().getCoordinates().get_Item(1);
	}

	@Override
	@Order(value = 2)
    @Accessor(value = "getPositionFromInterface_internalized")
	public final IIfcSelect getPositionSelect() { return this.getPosition(); }

	@Order(value = 3)
    @Property
    @Accessor(value = "getPosition")
	public final IfcAxis2Placement getPosition() {
		return position;
	}

	@Order(value = 4)
    @Property
    @Accessor(value = "setPosition")
	public final void setPosition(IfcAxis2Placement value) {
		this.position = value;
	}
}
