/*
 * Adds a predefined type to IfcFlowTreatmentDeviceType, using the same IfcDuctSilencerTypeEnum as
 * IfcDuctSilencer so that one value can be set on both. A final getter (order 0) and a final
 * setter (order 1) are the only access, and the field stays null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.properties.Property;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.runtime.accessors.Accessor;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcDuctSilencerTypeEnum;

public class IfcDuctSilencerType extends IfcFlowTreatmentDeviceType {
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
