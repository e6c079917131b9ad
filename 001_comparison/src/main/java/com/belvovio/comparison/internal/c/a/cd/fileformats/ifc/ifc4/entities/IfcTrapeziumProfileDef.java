/*
 * Stores a trapezium profile as four length measures and exposes them in two ways. The annotated
 * getters and setters handle the wrapped IFC values, while the TrapeziumProfile interface methods
 * return raw doubles by reading through those getters and unwrapping. A positive length measure
 * takes two getValue() calls to reach the double, and a plain length measure takes one. Every
 * double accessor dereferences its field without a check, so calling it before the matching setter
 * throws NullPointerException.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcTrapeziumProfileDef extends IfcParameterizedProfileDef implements com.belvovio.comparison.internal.thirdparty.vendor.cad.core.model.TrapeziumProfile {
	private IfcPositiveLengthMeasure bottomXDim;
	private IfcPositiveLengthMeasure topXDim;
	private IfcPositiveLengthMeasure yDim;
	/**
	 * The only dimension that is not restricted to positive values, so it can be zero or negative
	 * and shift the top edge either way.
	 */
	private IfcLengthMeasure topXOffset;
	@Override
	@ExposedName("getBottomXDimFromInterface_internalized")
	@AttributeOrder(0)
	public final double getBottomXDimValue() {
		// Example: if bottomXDim wraps 200.0, the first getValue() returns the inner object and
		// the second returns 200.0.
		return getBottomXDim().getValue().getValue();
	}
	@Override
	@ExposedName("getYDimFromInterface_internalized")
	@AttributeOrder(1)
	public final double getYDimValue() {
		return getYDim().getValue().getValue();
	}
	@Override
	@ExposedName("getTopXOffsetFromInterface_internalized")
	@AttributeOrder(2)
	public final double getTopXOffsetValue() {
		// Needs only one getValue(), because IfcLengthMeasure is unwrapped once, unlike the
		// positive measures.
		return getTopXOffset().getValue();
	}
	@Override
	@ExposedName("getTopXDimFromInterface_internalized")
	@AttributeOrder(3)
	public final double getTopXDimValue() {
		return getTopXDim().getValue().getValue();
	}
	@AttributeOrder(5)
	@Attribute
	@ExposedName("getBottomXDim")
	public final IfcPositiveLengthMeasure getBottomXDim() {
		return this.bottomXDim;
	}
	@AttributeOrder(6)
	@Attribute
	@ExposedName("setBottomXDim")
	public final void setBottomXDim(IfcPositiveLengthMeasure value) {
		this.bottomXDim = value;
	}
	@AttributeOrder(7)
	@Attribute
	@ExposedName("getTopXDim")
	public final IfcPositiveLengthMeasure getTopXDim() {
		return this.topXDim;
	}
	@AttributeOrder(8)
	@Attribute
	@ExposedName("setTopXDim")
	public final void setTopXDim(IfcPositiveLengthMeasure value) {
		this.topXDim = value;
	}
	@AttributeOrder(9)
	@Attribute
	@ExposedName("getYDim")
	public final IfcPositiveLengthMeasure getYDim() {
		return this.yDim;
	}
	@AttributeOrder(10)
	@Attribute
	@ExposedName("setYDim")
	public final void setYDim(IfcPositiveLengthMeasure value) {
		this.yDim = value;
	}
	@AttributeOrder(11)
	@Attribute
	@ExposedName("getTopXOffset")
	public final IfcLengthMeasure getTopXOffset() {
		return this.topXOffset;
	}
	@AttributeOrder(12)
	@Attribute
	@ExposedName("setTopXOffset")
	public final void setTopXOffset(IfcLengthMeasure value) {
		this.topXOffset = value;
	}
}
