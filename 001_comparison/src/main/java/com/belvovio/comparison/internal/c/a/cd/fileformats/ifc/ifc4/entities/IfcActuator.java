package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.formats.building.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcActuatorTypeEnum;

/**
 * An IfcActuator is a device that moves or controls something and is essentially the
 * opposite of a sensor, as it converts an electrical control signal into mechanical
 * action.
 */
public class IfcActuator extends IfcDistributionControlElement {
	/**
	 * Stored as given, null included; nothing here ties it to an IfcActuatorType object.
	 */
	private IfcActuatorTypeEnum predefinedType;

	/**
	 * The getter takes order 0 and the setter 1, the same numbering as the other single-attribute
	 * entities.
	 */
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcActuatorTypeEnum getPredefinedType() {
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcActuatorTypeEnum value) {
		this.predefinedType = value;
	}
}
