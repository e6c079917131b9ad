package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.formats.building.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcAirTerminalBoxTypeEnum;

/**
 * The IfcAirTerminalBox is a discrete element of a distribution system that is used
 * to control the distribution of air through the building.
 */
public class IfcAirTerminalBox extends IfcFlowController {
	/**
	 * Stored as given, null included; nothing here checks it against an IfcAirTerminalBoxType.
	 */
	private IfcAirTerminalBoxTypeEnum predefinedType;

	/**
	 * The getter takes order 0 and the setter 1; both pass the enum through unchanged.
	 */
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcAirTerminalBoxTypeEnum getPredefinedType() {
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcAirTerminalBoxTypeEnum value) {
		this.predefinedType = value;
	}
}
