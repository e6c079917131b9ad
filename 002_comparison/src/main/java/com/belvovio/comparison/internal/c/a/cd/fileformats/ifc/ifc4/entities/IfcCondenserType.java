/*
 * Type-level twin of IfcCondenser under IfcEnergyConversionDeviceType, keeping the same enum field
 * behind a matching getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcCondenserTypeEnum;

public class IfcCondenserType extends IfcEnergyConversionDeviceType
{
	/**
	 * Set and read as is; a null passed to the setter is stored and later returned.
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
