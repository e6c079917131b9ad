/*
 * Type-level counterpart of IfcTransformer. On top of IfcEnergyConversionDeviceType it stores the
 * predefined type as an IfcTransformerTypeEnum, read at @Order 0 and written at @Order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.schema.Order;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcTransformerTypeEnum;

public class IfcTransformerType extends IfcEnergyConversionDeviceType {
	/**
	 * Kept apart from any occurrence's own predefinedType field, and nothing here copies one into
	 * the other.
	 */
	private IfcTransformerTypeEnum predefinedType;
	@Order(value = 0)
	@Accessor(value = "getPredefinedType")
	@Property
	public final IfcTransformerTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@Order(value = 1)
	@Accessor(value = "setPredefinedType")
	@Property
	public final void setPredefinedType(IfcTransformerTypeEnum value) {
		this.predefinedType = value;
	}
}
