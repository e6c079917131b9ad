/*
 * Carries an IfcWallTypeEnum predefined type on top of IfcBuildingElementType, the same enum
 * IfcWall uses, through a final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.drawing.cad.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.core.drawing.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.drawing.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcWallTypeEnum;

public class IfcWallType extends IfcBuildingElementType {
	private IfcWallTypeEnum predefinedType;

	/**
	 * The getter and setter take consecutive AttributeOrder values, getter first, and each
	 * ExposedName repeats its method name.
	 */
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
			predefinedType = value;
	}

}
