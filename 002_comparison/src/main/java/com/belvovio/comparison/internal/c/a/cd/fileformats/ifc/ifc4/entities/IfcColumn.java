/*
 * Holds one predefined-type enum for a column entity on top of what IfcBuildingElement supplies. A
 * getter and a setter expose it, and their annotations mark them as ordered properties.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcColumnTypeEnum;

public class IfcColumn extends IfcBuildingElement
{
	/**
	 * Starts null until setPredefinedType runs; nothing here checks the value or gives it a
	 * default.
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
