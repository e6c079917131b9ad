/*
 * Stores the lining, threshold, transom and casing dimensions of a door, a link to a shape aspect
 * and two lining-to-panel offsets, on top of IfcPreDefinedPropertySet. All thirteen attributes are
 * private fields exposed only through final getter and setter pairs annotated with @Order,
 * @Property and @Accessor. The order numbers run from 0 through 25 in field declaration order,
 * with each getter before its setter. Setters assign the argument as given, with no range or null
 * check, and getters return the stored reference, so callers share the same measure objects.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.properties.Property;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.accessors.Accessor;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcDoorLiningProperties extends IfcPreDefinedPropertySet {
	/**
	 * Three measure types are mixed here. The depths and casing thickness use
	 * IfcPositiveLengthMeasure, the other thicknesses use IfcNonNegativeLengthMeasure, and the
	 * offsets use IfcLengthMeasure. Each setter's parameter repeats its field's type, so changing
	 * a field's type means changing both of its accessors.
	 */
	private IfcPositiveLengthMeasure liningDepth;
	private IfcNonNegativeLengthMeasure liningThickness;
	private IfcPositiveLengthMeasure thresholdDepth;
	private IfcNonNegativeLengthMeasure thresholdThickness;
	private IfcNonNegativeLengthMeasure transomThickness;
	/**
	 * The offset fields use the plain IfcLengthMeasure, the one length type here whose name
	 * carries no positive or non-negative qualifier.
	 */
	private IfcLengthMeasure transomOffset;
	private IfcLengthMeasure liningOffset;
	private IfcLengthMeasure thresholdOffset;
	private IfcPositiveLengthMeasure casingThickness;
	private IfcPositiveLengthMeasure casingDepth;
	/**
	 * This is the only field that refers to another entity class from this package, which is why
	 * it needs no import. The setter stores the reference itself, so changes made to that
	 * IfcShapeAspect object are also seen through this one.
	 */
	private IfcShapeAspect shapeAspectStyle;
	private IfcLengthMeasure liningToPanelOffsetX;
	private IfcLengthMeasure liningToPanelOffsetY;

	/**
	 * In the ordering, a field at zero-based position k gets getter order 2k and setter order
	 * 2k+1, so liningDepth (k=0) takes 0 and 1. Inserting a field in the middle means renumbering
	 * every pair after it, to keep the sequence free of gaps and duplicates.
	 */
	@Order(value = 0)
	@Property
	@Accessor(value = "getLiningDepth")
	public final IfcPositiveLengthMeasure getLiningDepth() {
		return liningDepth;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setLiningDepth")
	public final void setLiningDepth(IfcPositiveLengthMeasure liningDepth) {
		this.liningDepth = liningDepth;
	}

	@Order(value = 2)
	@Property
	@Accessor(value = "getLiningThickness")
	public final IfcNonNegativeLengthMeasure getLiningThickness() {
		return liningThickness;
	}

	@Order(value = 3)
	@Property
	@Accessor(value = "setLiningThickness")
	public final void setLiningThickness(IfcNonNegativeLengthMeasure liningThickness) {
		this.liningThickness = liningThickness;
	}

	@Order(value = 4)
	@Property
	@Accessor(value = "getThresholdDepth")
	public final IfcPositiveLengthMeasure getThresholdDepth() {
		return thresholdDepth;
	}

	@Order(value = 5)
	@Property
	@Accessor(value = "setThresholdDepth")
	public final void setThresholdDepth(IfcPositiveLengthMeasure thresholdDepth) {
		this.thresholdDepth = thresholdDepth;
	}

	@Order(value = 6)
	@Property
	@Accessor(value = "getThresholdThickness")
	public final IfcNonNegativeLengthMeasure getThresholdThickness() {
		return thresholdThickness;
	}

	@Order(value = 7)
	@Property
	@Accessor(value = "setThresholdThickness")
	public final void setThresholdThickness(IfcNonNegativeLengthMeasure thresholdThickness) {
		this.thresholdThickness = thresholdThickness;
	}

	@Order(value = 8)
	@Property
	@Accessor(value = "getTransomThickness")
	public final IfcNonNegativeLengthMeasure getTransomThickness() {
		return transomThickness;
	}

	@Order(value = 9)
	@Property
	@Accessor(value = "setTransomThickness")
	public final void setTransomThickness(IfcNonNegativeLengthMeasure transomThickness) {
		this.transomThickness = transomThickness;
	}

	/**
	 * transomOffset is field 5, so its getter is 2×5 = 10 and its setter 11.
	 */
	@Order(value = 10)
	@Property
	@Accessor(value = "getTransomOffset")
	public final IfcLengthMeasure getTransomOffset() {
		return transomOffset;
	}

	@Order(value = 11)
	@Property
	@Accessor(value = "setTransomOffset")
	public final void setTransomOffset(IfcLengthMeasure transomOffset) {
		this.transomOffset = transomOffset;
	}

	@Order(value = 12)
	@Property
	@Accessor(value = "getLiningOffset")
	public final IfcLengthMeasure getLiningOffset() {
		return liningOffset;
	}

	@Order(value = 13)
	@Property
	@Accessor(value = "setLiningOffset")
	public final void setLiningOffset(IfcLengthMeasure liningOffset) {
		this.liningOffset = liningOffset;
	}

	@Order(value = 14)
	@Property
	@Accessor(value = "getThresholdOffset")
	public final IfcLengthMeasure getThresholdOffset() {
		return thresholdOffset;
	}

	@Order(value = 15)
	@Property
	@Accessor(value = "setThresholdOffset")
	public final void setThresholdOffset(IfcLengthMeasure thresholdOffset) {
		this.thresholdOffset = thresholdOffset;
	}

	@Order(value = 16)
	@Property
	@Accessor(value = "getCasingThickness")
	public final IfcPositiveLengthMeasure getCasingThickness() {
		return casingThickness;
	}

	@Order(value = 17)
	@Property
	@Accessor(value = "setCasingThickness")
	public final void setCasingThickness(IfcPositiveLengthMeasure casingThickness) {
		this.casingThickness = casingThickness;
	}

	@Order(value = 18)
	@Property
	@Accessor(value = "getCasingDepth")
	public final IfcPositiveLengthMeasure getCasingDepth() {
		return casingDepth;
	}

	@Order(value = 19)
	@Property
	@Accessor(value = "setCasingDepth")
	public final void setCasingDepth(IfcPositiveLengthMeasure casingDepth) {
		this.casingDepth = casingDepth;
	}

	/**
	 * shapeAspectStyle is field 10, so its getter is 2×10 = 20 and its setter 21.
	 */
	@Order(value = 20)
	@Property
	@Accessor(value = "getShapeAspectStyle")
	public final IfcShapeAspect getShapeAspectStyle() {
		return shapeAspectStyle;
	}

	@Order(value = 21)
	@Property
	@Accessor(value = "setShapeAspectStyle")
	public final void setShapeAspectStyle(IfcShapeAspect shapeAspectStyle) {
		this.shapeAspectStyle = shapeAspectStyle;
	}

	@Order(value = 22)
	@Property
	@Accessor(value = "getLiningToPanelOffsetX")
	public final IfcLengthMeasure getLiningToPanelOffsetX() {
		return liningToPanelOffsetX;
	}

	@Order(value = 23)
	@Property
	@Accessor(value = "setLiningToPanelOffsetX")
	public final void setLiningToPanelOffsetX(IfcLengthMeasure liningToPanelOffsetX) {
		this.liningToPanelOffsetX = liningToPanelOffsetX;
	}

	/**
	 * This is the last pair: liningToPanelOffsetY is field 12, which gives 24 and 25, the highest
	 * order numbers in this class.
	 */
	@Order(value = 24)
	@Property
	@Accessor(value = "getLiningToPanelOffsetY")
	public final IfcLengthMeasure getLiningToPanelOffsetY() {
		return liningToPanelOffsetY;
	}

	@Order(value = 25)
	@Property
	@Accessor(value = "setLiningToPanelOffsetY")
	public final void setLiningToPanelOffsetY(IfcLengthMeasure liningToPanelOffsetY) {
		this.liningToPanelOffsetY = liningToPanelOffsetY;
	}
}
