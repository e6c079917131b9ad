/*
 * Records the predefined transformer kind at type level, as one IfcTransformerTypeEnum attribute
 * with a final getter and setter added to IfcEnergyConversionDeviceType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcTransformerTypeEnum;

public class IfcTransformerType extends IfcEnergyConversionDeviceType {
	/**
	 * Type-level value. It is independent of the per-occurrence field on IfcTransformer, and
	 * assigning one does not update the other.
	 */
	private IfcTransformerTypeEnum predefinedType;
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getPredefinedType")
	public final IfcTransformerTypeEnum getPredefinedType() {
		return this.predefinedType;
	}
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setPredefinedType")
	public final void setPredefinedType(IfcTransformerTypeEnum value) {
		this.predefinedType = value;
	}
}
