/*
 * Holds twelve window lining measurements on top of IfcPreDefinedPropertySet: a depth, three
 * thicknesses, two transom and two mullion offsets as normalised ratios, a shape aspect reference,
 * and three length offsets. Each field has a final getter and setter, numbered by AttributeOrder
 * from 0 to 23 in declaration order. The field at index n has its getter at 2n and its setter at
 * 2n+1. Every setter stores its argument as given, and no method reads another field, so all
 * values are independent of each other.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.drawing.cad.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.core.drawing.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.drawing.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcWindowLiningProperties extends IfcPreDefinedPropertySet {
	/**
	 * Only this field uses IfcPositiveLengthMeasure; the three thickness fields below use
	 * IfcNonNegativeLengthMeasure, which is a separate type.
	 */
	private IfcPositiveLengthMeasure liningDepth;
	private IfcNonNegativeLengthMeasure liningThickness;
	private IfcNonNegativeLengthMeasure transomThickness;
	private IfcNonNegativeLengthMeasure mullionThickness;
	/**
	 * The four offsets share IfcNormalisedRatioMeasure and come in first and second pairs, and the
	 * class keeps no relation between the members of a pair.
	 */
	private IfcNormalisedRatioMeasure firstTransomOffset;
	private IfcNormalisedRatioMeasure secondTransomOffset;
	private IfcNormalisedRatioMeasure firstMullionOffset;
	private IfcNormalisedRatioMeasure secondMullionOffset;
	/**
	 * This is the only field whose type is an entity in this package rather than a measure from
	 * the types package. The getter returns the same reference the setter stored.
	 */
	private IfcShapeAspect shapeAspectStyle;
	/**
	 * This offset and the two panel offsets use plain IfcLengthMeasure, unlike the depth and
	 * thickness fields.
	 */
	private IfcLengthMeasure liningOffset;
	/**
	 * The X and Y offsets are two separate fields, each with its own accessor pair, at orders
	 * 20–21 and 22–23.
	 */
	private IfcLengthMeasure liningToPanelOffsetX;
	private IfcLengthMeasure liningToPanelOffsetY;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getLiningDepth")
	public final IfcPositiveLengthMeasure getLiningDepth() {
		return liningDepth;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setLiningDepth")
	public final void setLiningDepth(IfcPositiveLengthMeasure value) {
			liningDepth = value;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getLiningThickness")
	public final IfcNonNegativeLengthMeasure getLiningThickness() {
		return liningThickness;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setLiningThickness")
	public final void setLiningThickness(IfcNonNegativeLengthMeasure value) {
			liningThickness = value;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getTransomThickness")
	public final IfcNonNegativeLengthMeasure getTransomThickness() {
		return transomThickness;
	}

	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setTransomThickness")
	public final void setTransomThickness(IfcNonNegativeLengthMeasure value) {
			transomThickness = value;
	}

	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "getMullionThickness")
	public final IfcNonNegativeLengthMeasure getMullionThickness() {
		return mullionThickness;
	}

	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "setMullionThickness")
	public final void setMullionThickness(IfcNonNegativeLengthMeasure value) {
			mullionThickness = value;
	}

	@AttributeOrder(order = 8)
	@Attribute
	@ExposedName(name = "getFirstTransomOffset")
	public final IfcNormalisedRatioMeasure getFirstTransomOffset() {
		return firstTransomOffset;
	}

	/**
	 * Setting the first transom offset leaves secondTransomOffset untouched, so callers set each
	 * member of the pair separately.
	 */
	@AttributeOrder(order = 9)
	@Attribute
	@ExposedName(name = "setFirstTransomOffset")
	public final void setFirstTransomOffset(IfcNormalisedRatioMeasure value) {
			firstTransomOffset = value;
	}

	@AttributeOrder(order = 10)
	@Attribute
	@ExposedName(name = "getSecondTransomOffset")
	public final IfcNormalisedRatioMeasure getSecondTransomOffset() {
		return secondTransomOffset;
	}

	@AttributeOrder(order = 11)
	@Attribute
	@ExposedName(name = "setSecondTransomOffset")
	public final void setSecondTransomOffset(IfcNormalisedRatioMeasure value) {
			secondTransomOffset = value;
	}

	@AttributeOrder(order = 12)
	@Attribute
	@ExposedName(name = "getFirstMullionOffset")
	public final IfcNormalisedRatioMeasure getFirstMullionOffset() {
		return firstMullionOffset;
	}

	@AttributeOrder(order = 13)
	@Attribute
	@ExposedName(name = "setFirstMullionOffset")
	public final void setFirstMullionOffset(IfcNormalisedRatioMeasure value) {
			firstMullionOffset = value;
	}

	@AttributeOrder(order = 14)
	@Attribute
	@ExposedName(name = "getSecondMullionOffset")
	public final IfcNormalisedRatioMeasure getSecondMullionOffset() {
		return secondMullionOffset;
	}

	@AttributeOrder(order = 15)
	@Attribute
	@ExposedName(name = "setSecondMullionOffset")
	public final void setSecondMullionOffset(IfcNormalisedRatioMeasure value) {
			secondMullionOffset = value;
	}

	/**
	 * As a worked example, shapeAspectStyle is the ninth field at index 8, so its getter takes 2×8
	 * = 16 and its setter takes 17.
	 */
	@AttributeOrder(order = 16)
	@Attribute
	@ExposedName(name = "getShapeAspectStyle")
	public final IfcShapeAspect getShapeAspectStyle() {
		return shapeAspectStyle;
	}

	@AttributeOrder(order = 17)
	@Attribute
	@ExposedName(name = "setShapeAspectStyle")
	public final void setShapeAspectStyle(IfcShapeAspect value) {
			shapeAspectStyle = value;
	}

	@AttributeOrder(order = 18)
	@Attribute
	@ExposedName(name = "getLiningOffset")
	public final IfcLengthMeasure getLiningOffset() {
		return liningOffset;
	}

	@AttributeOrder(order = 19)
	@Attribute
	@ExposedName(name = "setLiningOffset")
	public final void setLiningOffset(IfcLengthMeasure value) {
			liningOffset = value;
	}

	@AttributeOrder(order = 20)
	@Attribute
	@ExposedName(name = "getLiningToPanelOffsetX")
	public final IfcLengthMeasure getLiningToPanelOffsetX() {
		return liningToPanelOffsetX;
	}

	@AttributeOrder(order = 21)
	@Attribute
	@ExposedName(name = "setLiningToPanelOffsetX")
	public final void setLiningToPanelOffsetX(IfcLengthMeasure value) {
			liningToPanelOffsetX = value;
	}

	@AttributeOrder(order = 22)
	@Attribute
	@ExposedName(name = "getLiningToPanelOffsetY")
	public final IfcLengthMeasure getLiningToPanelOffsetY() {
		return liningToPanelOffsetY;
	}

	/**
	 * This is the highest order in the class: 23 = 2×11+1 for the twelfth field.
	 */
	@AttributeOrder(order = 23)
	@Attribute
	@ExposedName(name = "setLiningToPanelOffsetY")
	public final void setLiningToPanelOffsetY(IfcLengthMeasure value) {
			liningToPanelOffsetY = value;
	}

}
