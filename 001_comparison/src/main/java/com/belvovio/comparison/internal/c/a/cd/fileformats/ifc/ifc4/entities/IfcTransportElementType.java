/*
 * Records the predefined transport element kind at type level, as one IfcTransportElementTypeEnum
 * attribute with a final getter and setter added to IfcElementType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcTransportElementTypeEnum;

public class IfcTransportElementType extends IfcElementType {
	/**
	 * Type-level value. It is independent of the per-occurrence field on IfcTransportElement, and
	 * setting one leaves the other unchanged.
	 */
	private IfcTransportElementTypeEnum predefinedType;
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getPredefinedType")
	public final IfcTransportElementTypeEnum getPredefinedType() {
		return this.predefinedType;
	}
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setPredefinedType")
	public final void setPredefinedType(IfcTransportElementTypeEnum value) {
		this.predefinedType = value;
	}
}
