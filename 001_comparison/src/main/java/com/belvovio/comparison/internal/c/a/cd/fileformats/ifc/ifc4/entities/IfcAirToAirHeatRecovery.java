/*
 * Records the predefined kind of one air-to-air heat recovery device in a single field, read and
 * written through a getter and setter ordered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.formats.building.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcAirToAirHeatRecoveryTypeEnum;

/**
 * An IfcAirToAirHeatRecovery is an air-to-air energy recovery device
 */
public class IfcAirToAirHeatRecovery extends IfcEnergyConversionDevice {
	/**
	 * Null until setPredefinedType runs. The setter accepts null as well, so callers must allow
	 * for an unset kind.
	 */
	private IfcAirToAirHeatRecoveryTypeEnum predefinedType;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcAirToAirHeatRecoveryTypeEnum getPredefinedType() {
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcAirToAirHeatRecoveryTypeEnum value) {
		this.predefinedType = value;
	}
}
