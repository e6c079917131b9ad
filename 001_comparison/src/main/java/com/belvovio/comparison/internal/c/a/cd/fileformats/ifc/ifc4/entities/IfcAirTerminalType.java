/*
 * Stores the predefined air terminal kind for a type object in one field, read and written through
 * a getter and setter with attribute order values 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.formats.building.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcAirTerminalTypeEnum;

public class IfcAirTerminalType extends IfcFlowTerminalType {
	/**
	 * Null until setPredefinedType runs; the getter returns the stored value unchanged.
	 */
	private IfcAirTerminalTypeEnum predefinedType;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcAirTerminalTypeEnum getPredefinedType() {
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcAirTerminalTypeEnum value) {
		this.predefinedType = value;
	}
}
