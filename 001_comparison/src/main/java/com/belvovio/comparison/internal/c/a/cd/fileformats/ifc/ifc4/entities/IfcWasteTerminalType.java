/*
 * Carries an IfcWasteTerminalTypeEnum predefined type on top of IfcFlowTerminalType, the same enum
 * IfcWasteTerminal stores, kept in one private field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.drawing.cad.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.core.drawing.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.drawing.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcWasteTerminalTypeEnum;

public class IfcWasteTerminalType extends IfcFlowTerminalType {
	private IfcWasteTerminalTypeEnum predefinedType;

	/**
	 * The getter carries order 0 and the setter order 1, so a new attribute added to this class
	 * would continue at 2.
	 */
	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcWasteTerminalTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcWasteTerminalTypeEnum value) {
			predefinedType = value;
	}

}
