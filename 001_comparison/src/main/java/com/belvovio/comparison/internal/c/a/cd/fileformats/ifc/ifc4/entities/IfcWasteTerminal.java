/*
 * Adds one IfcWasteTerminalTypeEnum predefined type to what IfcFlowTerminal holds. The accessors
 * are final, so subclasses cannot override them and every read returns the stored field directly.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.drawing.cad.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.core.drawing.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.drawing.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcWasteTerminalTypeEnum;

public class IfcWasteTerminal extends IfcFlowTerminal {
	private IfcWasteTerminalTypeEnum predefinedType;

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
			// Nothing is validated here: whatever reference is passed, null included, becomes the
			// stored value.
			predefinedType = value;
	}

}
