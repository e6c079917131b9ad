/*
 * Stores a single predefined-type enum on top of what IfcBuildingElement holds, read and written
 * through a final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.drawing.cad.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.core.drawing.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.drawing.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcWallTypeEnum;

public class IfcWall extends IfcBuildingElement {
	private IfcWallTypeEnum predefinedType;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcWallTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcWallTypeEnum value) {
			// The value is stored as given with no check, so null is kept and returned by the
			// getter.
			predefinedType = value;
	}

}
