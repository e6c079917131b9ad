/*
 * Type-level counterpart of IfcTransportElement. It extends IfcElementType and stores an
 * IfcTransportElementTypeEnum predefined type, with a getter and setter at @Order 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.schema.Order;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcTransportElementTypeEnum;

public class IfcTransportElementType extends IfcElementType {
	/**
	 * Kept independently of the predefinedType on any IfcTransportElement; this class never reads
	 * or writes that field.
	 */
	private IfcTransportElementTypeEnum predefinedType;
	@Order(value = 0)
	@Accessor(value = "getPredefinedType")
	@Property
	public final IfcTransportElementTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@Order(value = 1)
	@Accessor(value = "setPredefinedType")
	@Property
	public final void setPredefinedType(IfcTransportElementTypeEnum value) {
		this.predefinedType = value;
	}
}
