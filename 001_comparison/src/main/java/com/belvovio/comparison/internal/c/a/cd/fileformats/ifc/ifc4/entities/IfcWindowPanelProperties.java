/*
 * Holds one window panel's properties on top of IfcPreDefinedPropertySet: an operation enum, a
 * position enum, frame depth and thickness as positive lengths, and a shape aspect reference. Each
 * of the five fields has a final getter and setter, numbered 0 to 9 by AttributeOrder in
 * declaration order, with the getter even and the setter odd. Each ExposedName repeats its method
 * name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.drawing.cad.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.core.drawing.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.drawing.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcWindowPanelOperationEnum;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcWindowPanelPositionEnum;

public class IfcWindowPanelProperties extends IfcPreDefinedPropertySet {
	/**
	 * This operationType is an IfcWindowPanelOperationEnum, a different type from IfcWindowStyle's
	 * operationType, so values of one cannot be assigned to the other.
	 */
	private IfcWindowPanelOperationEnum operationType;
	private IfcWindowPanelPositionEnum panelPosition;
	private IfcPositiveLengthMeasure frameDepth;
	private IfcPositiveLengthMeasure frameThickness;
	/**
	 * This has the same field name and IfcShapeAspect type as in IfcWindowLiningProperties, but it
	 * sits at orders 8–9 here instead of 16–17, so order numbers count within each class.
	 */
	private IfcShapeAspect shapeAspectStyle;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getOperationType")
	public final IfcWindowPanelOperationEnum getOperationType() {
		return operationType;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setOperationType")
	public final void setOperationType(IfcWindowPanelOperationEnum value) {
			operationType = value;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getPanelPosition")
	public final IfcWindowPanelPositionEnum getPanelPosition() {
		return panelPosition;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setPanelPosition")
	public final void setPanelPosition(IfcWindowPanelPositionEnum value) {
			panelPosition = value;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getFrameDepth")
	public final IfcPositiveLengthMeasure getFrameDepth() {
		return frameDepth;
	}

	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setFrameDepth")
	public final void setFrameDepth(IfcPositiveLengthMeasure value) {
			frameDepth = value;
	}

	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "getFrameThickness")
	public final IfcPositiveLengthMeasure getFrameThickness() {
		return frameThickness;
	}

	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "setFrameThickness")
	public final void setFrameThickness(IfcPositiveLengthMeasure value) {
			frameThickness = value;
	}

	@AttributeOrder(order = 8)
	@Attribute
	@ExposedName(name = "getShapeAspectStyle")
	public final IfcShapeAspect getShapeAspectStyle() {
		return shapeAspectStyle;
	}

	@AttributeOrder(order = 9)
	@Attribute
	@ExposedName(name = "setShapeAspectStyle")
	public final void setShapeAspectStyle(IfcShapeAspect value) {
			// The reference is stored as given, so null is kept and returned by
			// getShapeAspectStyle.
			shapeAspectStyle = value;
	}

}
