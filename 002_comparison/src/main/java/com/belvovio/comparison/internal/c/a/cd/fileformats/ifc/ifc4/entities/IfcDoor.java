/*
 * Holds the door attributes added on top of IfcBuildingElement: two overall dimensions, a
 * predefined type, an operation type and a free-text operation label. Each attribute is a private
 * field reached only through a final getter and setter pair. Every accessor carries @Order,
 * @Property and an @Accessor that names the accessor itself, so code reading these annotations
 * sees the accessors in a fixed sequence. Getters take even order numbers and setters odd ones,
 * counting from 0 in field order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.properties.Property;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.accessors.Accessor;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcDoorTypeEnum;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcDoorTypeOperationEnum;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * The fields start null and stay null until their setter is called, because no initialiser gives
 * them a value.
 */
public class IfcDoor extends IfcBuildingElement {
	private IfcPositiveLengthMeasure overallHeight;
	private IfcPositiveLengthMeasure overallWidth;
	private IfcDoorTypeEnum predefinedType;
	private IfcDoorTypeOperationEnum operationType;
	/**
	 * This is an IfcLabel kept apart from the enum in operationType, so a label can be stored
	 * whatever operationType holds; nothing here ties the two together.
	 */
	private IfcLabel userDefinedOperationType;

	@Order(value = 0)
	@Property
	@Accessor(value = "getOverallHeight")
	public final IfcPositiveLengthMeasure getOverallHeight() {
		return overallHeight;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setOverallHeight")
	public final void setOverallHeight(IfcPositiveLengthMeasure overallHeight) {
		this.overallHeight = overallHeight;
	}

	/**
	 * For the field at zero-based position k, the getter's order is 2k and the setter's is 2k+1.
	 * overallWidth is field 1, so its getter is 2 and its setter 3.
	 */
	@Order(value = 2)
	@Property
	@Accessor(value = "getOverallWidth")
	public final IfcPositiveLengthMeasure getOverallWidth() {
		return overallWidth;
	}

	@Order(value = 3)
	@Property
	@Accessor(value = "setOverallWidth")
	public final void setOverallWidth(IfcPositiveLengthMeasure overallWidth) {
		this.overallWidth = overallWidth;
	}

	@Order(value = 4)
	@Property
	@Accessor(value = "getPredefinedType")
	public final IfcDoorTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@Order(value = 5)
	@Property
	@Accessor(value = "setPredefinedType")
	public final void setPredefinedType(IfcDoorTypeEnum predefinedType) {
		this.predefinedType = predefinedType;
	}

	@Order(value = 6)
	@Property
	@Accessor(value = "getOperationType")
	public final IfcDoorTypeOperationEnum getOperationType() {
		return operationType;
	}

	@Order(value = 7)
	@Property
	@Accessor(value = "setOperationType")
	public final void setOperationType(IfcDoorTypeOperationEnum operationType) {
		this.operationType = operationType;
	}

	@Order(value = 8)
	@Property
	@Accessor(value = "getUserDefinedOperationType")
	public final IfcLabel getUserDefinedOperationType() {
		return userDefinedOperationType;
	}

	@Order(value = 9)
	@Property
	@Accessor(value = "setUserDefinedOperationType")
	public final void setUserDefinedOperationType(IfcLabel userDefinedOperationType) {
		this.userDefinedOperationType = userDefinedOperationType;
	}
}
