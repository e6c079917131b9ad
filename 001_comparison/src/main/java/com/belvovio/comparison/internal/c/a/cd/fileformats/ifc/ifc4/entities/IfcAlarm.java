package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.formats.building.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcAlarmTypeEnum;

/**
 * An IfcAlarm is a device that generates a signal, usually in the form of a sound, to
 * indicate the presence of some undesired condition and of other events.
 */
public class IfcAlarm extends IfcDistributionControlElement {
	/**
	 * Stored as given, null included; nothing here checks it against an IfcAlarmType.
	 */
	private IfcAlarmTypeEnum predefinedType;

	/**
	 * The getter takes order 0 and the setter 1; both pass the enum through unchanged.
	 */
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcAlarmTypeEnum getPredefinedType() {
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcAlarmTypeEnum value) {
		this.predefinedType = value;
	}
}
