/*
 * Type-level counterpart of IfcCompressor under IfcFlowMovingDeviceType, holding the same
 * IfcCompressorTypeEnum through a getter and setter pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcCompressorTypeEnum;

public class IfcCompressorType extends IfcFlowMovingDeviceType
{
	/**
	 * Starts null; setPredefinedType replaces it outright, accepts null and does no validation.
	 */
	private IfcCompressorTypeEnum predefinedType;
	
	@Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
	public final IfcCompressorTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
	public final void setPredefinedType(IfcCompressorTypeEnum value) {
		this.predefinedType = value;
	}
}
