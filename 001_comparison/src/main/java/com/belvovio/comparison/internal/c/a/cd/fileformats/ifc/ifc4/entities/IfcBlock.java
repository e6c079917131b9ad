/*
 * Describes a box solid by three positive length measures along x, y and z, and adapts them to
 * BlockAccess as plain doubles. Each interface method reads the matching getter and unwraps it
 * twice, so BlockAccess callers never see the IFC measure types. The setters store measures
 * unchanged, and an interface method works only once its own length has been set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.lib.cad.base.annotations.Attribute;
import com.belvovio.comparison.internal.core.lib.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.core.lib.cad.base.model.BlockAccess;
import com.belvovio.comparison.internal.core.lib.cad.base.naming.ExposedName;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcBlock extends IfcCsgPrimitive3D implements BlockAccess {
	private IfcPositiveLengthMeasure xLength;
	private IfcPositiveLengthMeasure yLength;
	private IfcPositiveLengthMeasure zLength;
	
	/**
	 * Unwraps the IfcPositiveLengthMeasure to its inner value and then to a double. If xLength is
	 * unset, the first dereference throws NullPointerException.
	 */
	@Override
	@AttributeOrder(order = 0)
	@ExposedName(name = "getXLengthFromInterface_internalized")
	public final double getXLengthInterface() {
		return this.getXLength().getValue().getValue();
	}
	
	@Override
	@AttributeOrder(order = 1)
	@ExposedName(name = "getYLengthFromInterface_internalized")
	public final double getYLengthInterface() {
		return this.getYLength().getValue().getValue();
	}
	
	/**
	 * Same two-step unwrap for z, with the same need for zLength to be set first.
	 */
	@Override
	@AttributeOrder(order = 2)
	@ExposedName(name = "getZLengthFromInterface_internalized")
	public final double getZLengthInterface() {
		return this.getZLength().getValue().getValue();
	}
	
	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getXLength")
	public final IfcPositiveLengthMeasure getXLength() {
		return this.xLength;
	}
	
	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setXLength")
	public final void setXLength(IfcPositiveLengthMeasure value) {
		this.xLength = value;
	}
	
	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "getYLength")
	public final IfcPositiveLengthMeasure getYLength() {
		return this.yLength;
	}
	
	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "setYLength")
	public final void setYLength(IfcPositiveLengthMeasure value) {
		this.yLength = value;
	}
	
	@AttributeOrder(order = 8)
	@Attribute
	@ExposedName(name = "getZLength")
	public final IfcPositiveLengthMeasure getZLength() {
		return this.zLength;
	}
	
	@AttributeOrder(order = 9)
	@Attribute
	@ExposedName(name = "setZLength")
	public final void setZLength(IfcPositiveLengthMeasure value) {
		this.zLength = value;
	}
}
