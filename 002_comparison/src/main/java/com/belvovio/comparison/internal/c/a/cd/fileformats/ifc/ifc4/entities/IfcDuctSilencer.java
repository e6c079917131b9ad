/*
 * Adds a predefined type to IfcFlowTreatmentDevice, held in one private IfcDuctSilencerTypeEnum
 * field behind a final getter (order 0) and a final setter (order 1). The setter stores the value
 * as given, and the getter returns null until the setter is called.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.properties.Property;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.accessors.Accessor;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcDuctSilencerTypeEnum;

public class IfcDuctSilencer extends IfcFlowTreatmentDevice {
	private IfcDuctSilencerTypeEnum predefinedType;

	@Order(value = 0)
	@Property
	@Accessor(value = "getPredefinedType")
	public final IfcDuctSilencerTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setPredefinedType")
	public final void setPredefinedType(IfcDuctSilencerTypeEnum predefinedType) {
		this.predefinedType = predefinedType;
	}
}
