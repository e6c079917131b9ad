/*
 * Adds a predefined-type enum to an IfcFlowTerminal. A getter at Order 0 and a setter at Order 1
 * read and write it, with accessor names that match the method names.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcCommunicationsApplianceTypeEnum;

public class IfcCommunicationsAppliance extends IfcFlowTerminal
{
	/**
	 * No default and no validation; a null passed to the setter is stored as is and returned by
	 * the getter.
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
