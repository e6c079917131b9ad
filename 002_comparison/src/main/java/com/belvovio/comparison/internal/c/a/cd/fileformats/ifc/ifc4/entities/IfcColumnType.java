/*
 * Column-type counterpart to IfcColumn: it stores the same enum beneath IfcBuildingElementType,
 * with an identical getter and setter pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcColumnTypeEnum;

public class IfcColumnType extends IfcBuildingElementType
{
	/**
	 * Null until set; the getter hands back exactly what the last setter call stored, including
	 * null.
	 */
	private IfcColumnTypeEnum predefinedType;
	
	@Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
	public final IfcColumnTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
	public final void setPredefinedType(IfcColumnTypeEnum value) {
		this.predefinedType = value;
	}
}
