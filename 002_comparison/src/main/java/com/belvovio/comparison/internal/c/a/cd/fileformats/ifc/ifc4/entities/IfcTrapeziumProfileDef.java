/*
 * Defines a trapezium profile by its bottom width, top width, depth and top offset, and implements
 * TrapeziumProfile by unwrapping those stored measures into plain doubles. The four interface
 * methods at @Order 0 to 3 read through the property getters at @Order 5 to 12, so they always see
 * whatever the setters last stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.schema.Order;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.schema.TrapeziumProfile;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcTrapeziumProfileDef extends IfcParameterizedProfileDef implements TrapeziumProfile {
	private IfcPositiveLengthMeasure bottomXDim;
	private IfcPositiveLengthMeasure topXDim;
	private IfcPositiveLengthMeasure yDim;
	private IfcLengthMeasure topXOffset;
	/**
	 * Calls getValue() twice to reach the double held by the positive measure, and the same holds
	 * for the Y and top dimensions below. If bottomXDim was never set, getBottomXDim() returns
	 * null and this throws NullPointerException.
	 */
	@Override
	@Order(value = 0)
	@Accessor(value = "getBottomXDimFromInterface_internalized")
	public final double getBottomXDimValue() {
		return getBottomXDim().getValue().getValue();
	}

	@Override
	@Order(value = 1)
	@Accessor(value = "getYDimFromInterface_internalized")
	public final double getYDimValue() {
		return getYDim().getValue().getValue();
	}

	/**
	 * Needs only one getValue(), unlike the other three, because topXOffset is a plain
	 * IfcLengthMeasure, which unlike the three dimensions is not limited to positive values. It
	 * too throws NullPointerException when the offset is unset.
	 */
	@Override
	@Order(value = 2)
	@Accessor(value = "getTopXOffsetFromInterface_internalized")
	public final double getTopXOffsetValue() {
		return getTopXOffset().getValue();
	}

	@Override
	@Order(value = 3)
	@Accessor(value = "getTopXDimFromInterface_internalized")
	public final double getTopXDimValue() {
		return getTopXDim().getValue().getValue();
	}

	@Order(value = 5)
	@Accessor(value = "getBottomXDim")
	@Property
	public final IfcPositiveLengthMeasure getBottomXDim() {
		return bottomXDim;
	}

	@Order(value = 6)
	@Accessor(value = "setBottomXDim")
	@Property
	public final void setBottomXDim(IfcPositiveLengthMeasure value) {
		this.bottomXDim = value;
	}

	@Order(value = 7)
	@Accessor(value = "getTopXDim")
	@Property
	public final IfcPositiveLengthMeasure getTopXDim() {
		return topXDim;
	}

	@Order(value = 8)
	@Accessor(value = "setTopXDim")
	@Property
	public final void setTopXDim(IfcPositiveLengthMeasure value) {
		this.topXDim = value;
	}

	@Order(value = 9)
	@Accessor(value = "getYDim")
	@Property
	public final IfcPositiveLengthMeasure getYDim() {
		return yDim;
	}

	@Order(value = 10)
	@Accessor(value = "setYDim")
	@Property
	public final void setYDim(IfcPositiveLengthMeasure value) {
		this.yDim = value;
	}

	@Order(value = 11)
	@Accessor(value = "getTopXOffset")
	@Property
	public final IfcLengthMeasure getTopXOffset() {
		return topXOffset;
	}

	@Order(value = 12)
	@Accessor(value = "setTopXOffset")
	@Property
	public final void setTopXOffset(IfcLengthMeasure value) {
		this.topXOffset = value;
	}
}
