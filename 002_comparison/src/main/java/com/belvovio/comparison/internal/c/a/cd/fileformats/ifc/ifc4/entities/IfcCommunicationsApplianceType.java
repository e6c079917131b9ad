/*
 * Type-level twin of IfcCommunicationsAppliance under IfcFlowTerminalType, carrying the same enum
 * through a getter at Order 0 and a setter at Order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcCommunicationsApplianceTypeEnum;

public class IfcCommunicationsApplianceType extends IfcFlowTerminalType
{
	/**
	 * Stays null until setPredefinedType is called; the setter replaces any earlier value without
	 * checks.
	 */
	private IfcCommunicationsApplianceTypeEnum predefinedType;
	
	@Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
	public final IfcCommunicationsApplianceTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
	public final void setPredefinedType(IfcCommunicationsApplianceTypeEnum value) {
		this.predefinedType = value;
	}
}
