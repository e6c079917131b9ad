/*
 * Holds four style attributes on top of IfcTypeProduct: a construction enum, an operation enum,
 * and two IfcBoolean flags. Each field has a final getter and setter, numbered 0 to 7 by
 * AttributeOrder, with the getter even and the setter odd.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.drawing.cad.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.core.drawing.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.drawing.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcWindowStyleConstructionEnum;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcWindowStyleOperationEnum;

public class IfcWindowStyle extends IfcTypeProduct {
	private IfcWindowStyleConstructionEnum constructionType;
	private IfcWindowStyleOperationEnum operationType;
	/**
	 * Both flags are IfcBoolean objects rather than primitive booleans, so an unset flag reads
	 * back as null rather than false.
	 */
	private IfcBoolean parameterTakesPrecedence;
	private IfcBoolean sizeable;

	/**
	 * Every accessor here has an ExposedName equal to its Java method name. Renaming a method
	 * without also changing its annotation would make the two differ.
	 */
	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getConstructionType")
	public final IfcWindowStyleConstructionEnum getConstructionType() {
		return constructionType;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setConstructionType")
	public final void setConstructionType(IfcWindowStyleConstructionEnum value) {
			constructionType = value;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getOperationType")
	public final IfcWindowStyleOperationEnum getOperationType() {
		return operationType;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setOperationType")
	public final void setOperationType(IfcWindowStyleOperationEnum value) {
			operationType = value;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getParameterTakesPrecedence")
	public final IfcBoolean getParameterTakesPrecedence() {
		return parameterTakesPrecedence;
	}

	/**
	 * The setter stores the flag without reading sizeable or any other field, so each flag is set
	 * on its own.
	 */
	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setParameterTakesPrecedence")
	public final void setParameterTakesPrecedence(IfcBoolean value) {
			parameterTakesPrecedence = value;
	}

	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "getSizeable")
	public final IfcBoolean getSizeable() {
		return sizeable;
	}

	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "setSizeable")
	public final void setSizeable(IfcBoolean value) {
			sizeable = value;
	}

}
