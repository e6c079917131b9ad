/*
 * Adds one attribute to IfcEnergyConversionDevice: the transformer's predefined type as an
 * IfcTransformerTypeEnum, with a getter at @Order 0 and a setter at @Order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.schema.Order;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcTransformerTypeEnum;

public class IfcTransformer extends IfcEnergyConversionDevice {
	/**
	 * Null until set, and the setter stores any enum value, including null, as given.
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
