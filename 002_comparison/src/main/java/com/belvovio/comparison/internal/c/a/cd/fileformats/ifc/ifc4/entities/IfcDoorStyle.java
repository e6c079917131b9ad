/*
 * Holds door style attributes on top of IfcTypeProduct: an operation enum, a construction enum and
 * two IfcBoolean flags. Each is a private field with a final getter and setter. The @Order numbers
 * run from 0 to 7 in field order, with each getter just before its setter. Setters store what they
 * receive without checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.properties.Property;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.accessors.Accessor;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcDoorStyleConstructionEnum;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcDoorStyleOperationEnum;

public class IfcDoorStyle extends IfcTypeProduct {
	/**
	 * This uses IfcDoorStyleOperationEnum, a different type from the IfcDoorTypeOperationEnum held
	 * by IfcDoor and IfcDoorType, so a value cannot be passed directly between those classes'
	 * operationType setters.
	 */
	private IfcDoorStyleOperationEnum operationType;
	private IfcDoorStyleConstructionEnum constructionType;
	/**
	 * Both flags are IfcBoolean objects rather than the primitive boolean, so an unset flag reads
	 * as null rather than false.
	 */
	private IfcBoolean parameterTakesPrecedence;
	private IfcBoolean sizeable;

	@Order(value = 0)
	@Property
	@Accessor(value = "getOperationType")
	public final IfcDoorStyleOperationEnum getOperationType() {
		return operationType;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setOperationType")
	public final void setOperationType(IfcDoorStyleOperationEnum operationType) {
		this.operationType = operationType;
	}

	@Order(value = 2)
	@Property
	@Accessor(value = "getConstructionType")
	public final IfcDoorStyleConstructionEnum getConstructionType() {
		return constructionType;
	}

	@Order(value = 3)
	@Property
	@Accessor(value = "setConstructionType")
	public final void setConstructionType(IfcDoorStyleConstructionEnum constructionType) {
		this.constructionType = constructionType;
	}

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

	/**
	 * sizeable is field 3, so its getter takes order 6 and its setter 7, the last pair.
	 */
	@Order(value = 6)
	@Property
	@Accessor(value = "getSizeable")
	public final IfcBoolean getSizeable() {
		return sizeable;
	}

	@Order(value = 7)
	@Property
	@Accessor(value = "setSizeable")
	public final void setSizeable(IfcBoolean sizeable) {
		this.sizeable = sizeable;
	}
}
