/*
 * Adds a compressor-specific predefined-type enum to IfcFlowMovingDevice through one getter and
 * one setter, annotated with Order 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcCompressorTypeEnum;

public class IfcCompressor extends IfcFlowMovingDevice
{
	/**
	 * Null until set; the setter overwrites it without checking, and the getter returns the field
	 * directly.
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
