/*
 * Describes one door panel on top of IfcPreDefinedPropertySet: its depth, how it operates, its
 * width, its position and a link to a shape aspect. The five attributes are private fields exposed
 * through final getter and setter pairs. Their @Order numbers run from 0 to 9 in field order, with
 * the getter first. Setters store the argument as passed, with no checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.properties.Property;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.accessors.Accessor;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcDoorPanelOperationEnum;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcDoorPanelPositionEnum;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcDoorPanelProperties extends IfcPreDefinedPropertySet {
	private IfcPositiveLengthMeasure panelDepth;
	private IfcDoorPanelOperationEnum panelOperation;
	/**
	 * Width is typed as a normalised ratio measure, not a length measure like panelDepth, so its
	 * setter accepts only that ratio type and not an IfcPositiveLengthMeasure.
	 */
	private IfcNormalisedRatioMeasure panelWidth;
	private IfcDoorPanelPositionEnum panelPosition;
	/**
	 * This holds the same IfcShapeAspect reference type as IfcDoorLiningProperties, and the setter
	 * stores the object itself, not a copy.
	 */
	private IfcShapeAspect shapeAspectStyle;

	@Order(value = 0)
	@Property
	@Accessor(value = "getPanelDepth")
	public final IfcPositiveLengthMeasure getPanelDepth() {
		return panelDepth;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setPanelDepth")
	public final void setPanelDepth(IfcPositiveLengthMeasure panelDepth) {
		this.panelDepth = panelDepth;
	}

	@Order(value = 2)
	@Property
	@Accessor(value = "getPanelOperation")
	public final IfcDoorPanelOperationEnum getPanelOperation() {
		return panelOperation;
	}

	@Order(value = 3)
	@Property
	@Accessor(value = "setPanelOperation")
	public final void setPanelOperation(IfcDoorPanelOperationEnum panelOperation) {
		this.panelOperation = panelOperation;
	}

	@Order(value = 4)
	@Property
	@Accessor(value = "getPanelWidth")
	public final IfcNormalisedRatioMeasure getPanelWidth() {
		return panelWidth;
	}

	@Order(value = 5)
	@Property
	@Accessor(value = "setPanelWidth")
	public final void setPanelWidth(IfcNormalisedRatioMeasure panelWidth) {
		this.panelWidth = panelWidth;
	}

	@Order(value = 6)
	@Property
	@Accessor(value = "getPanelPosition")
	public final IfcDoorPanelPositionEnum getPanelPosition() {
		return panelPosition;
	}

	@Order(value = 7)
	@Property
	@Accessor(value = "setPanelPosition")
	public final void setPanelPosition(IfcDoorPanelPositionEnum panelPosition) {
		this.panelPosition = panelPosition;
	}

	/**
	 * shapeAspectStyle is field 4 in declaration order, so its getter is 2×4 = 8 and its setter 9.
	 */
	@Order(value = 8)
	@Property
	@Accessor(value = "getShapeAspectStyle")
	public final IfcShapeAspect getShapeAspectStyle() {
		return shapeAspectStyle;
	}

	@Order(value = 9)
	@Property
	@Accessor(value = "setShapeAspectStyle")
	public final void setShapeAspectStyle(IfcShapeAspect shapeAspectStyle) {
		this.shapeAspectStyle = shapeAspectStyle;
	}
}
