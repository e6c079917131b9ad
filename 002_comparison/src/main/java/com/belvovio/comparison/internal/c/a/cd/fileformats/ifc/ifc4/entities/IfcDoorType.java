/*
 * Holds door type attributes on top of IfcBuildingElementType: a predefined type, an operation
 * type, a precedence flag and a free-text operation label. They are private fields with final
 * getter and setter pairs, ordered 0 to 7 in field order with the getter first, and the setters
 * assign without checks. The enum and label types match those in IfcDoor, so values can be copied
 * between a door and a door type with the matching setters.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.properties.Property;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.accessors.Accessor;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcDoorTypeEnum;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcDoorTypeOperationEnum;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcDoorType extends IfcBuildingElementType {
	private IfcDoorTypeEnum predefinedType;
	private IfcDoorTypeOperationEnum operationType;
	/**
	 * This is the same flag as in IfcDoorStyle and, like it, an IfcBoolean object, so null means
	 * unset.
	 */
	private IfcBoolean parameterTakesPrecedence;
	private IfcLabel userDefinedOperationType;

	@Order(value = 0)
	@Property
	@Accessor(value = "getPredefinedType")
	public final IfcDoorTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setPredefinedType")
	public final void setPredefinedType(IfcDoorTypeEnum predefinedType) {
		this.predefinedType = predefinedType;
	}

	@Order(value = 2)
	@Property
	@Accessor(value = "getOperationType")
	public final IfcDoorTypeOperationEnum getOperationType() {
		return operationType;
	}

	@Order(value = 3)
	@Property
	@Accessor(value = "setOperationType")
	public final void setOperationType(IfcDoorTypeOperationEnum operationType) {
		this.operationType = operationType;
	}

	/**
	 * parameterTakesPrecedence is field 2, so its getter gets order 4 and its setter 5.
	 */
	@Order(value = 4)
	@Property
	@Accessor(value = "getParameterTakesPrecedence")
	public final IfcBoolean getParameterTakesPrecedence() {
		return parameterTakesPrecedence;
	}

	@Order(value = 5)
	@Property
	@Accessor(value = "setParameterTakesPrecedence")
	public final void setParameterTakesPrecedence(IfcBoolean parameterTakesPrecedence) {
		this.parameterTakesPrecedence = parameterTakesPrecedence;
	}

	@Order(value = 6)
	@Property
	@Accessor(value = "getUserDefinedOperationType")
	public final IfcLabel getUserDefinedOperationType() {
		return userDefinedOperationType;
	}

	@Order(value = 7)
	@Property
	@Accessor(value = "setUserDefinedOperationType")
	public final void setUserDefinedOperationType(IfcLabel userDefinedOperationType) {
		this.userDefinedOperationType = userDefinedOperationType;
	}
}
