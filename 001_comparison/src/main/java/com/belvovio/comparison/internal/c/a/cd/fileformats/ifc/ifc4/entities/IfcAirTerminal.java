package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.formats.building.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcAirTerminalTypeEnum;

/**
 * The IfcAirTerminal is a discrete element of a distribution system that is the final
 * delivery point of the flow to the conditioned space, and is usually, but not
 * necessarily, situated at the interface of the distribution system and the room or
 * space.
 */
public class IfcAirTerminal extends IfcFlowTerminal {
	/**
	 * Stored as given, null included; nothing here checks it against an IfcAirTerminalType.
	 */
	private IfcAirTerminalTypeEnum predefinedType;

	/**
	 * The getter takes order 0 and the setter 1; both pass the enum through unchanged.
	 */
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
