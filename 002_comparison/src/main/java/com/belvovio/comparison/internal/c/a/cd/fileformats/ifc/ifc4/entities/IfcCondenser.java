/*
 * Adds a condenser predefined-type enum to IfcEnergyConversionDevice, exposed by a getter at Order
 * 0 and a setter at Order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcCondenserTypeEnum;

public class IfcCondenser extends IfcEnergyConversionDevice
{
	/**
	 * No default is assigned, so getPredefinedType returns null until the setter has been called.
	 */
	private IfcCondenserTypeEnum predefinedType;
	
	@Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
	public final IfcCondenserTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
	public final void setPredefinedType(IfcCondenserTypeEnum value) {
		this.predefinedType = value;
	}
}
