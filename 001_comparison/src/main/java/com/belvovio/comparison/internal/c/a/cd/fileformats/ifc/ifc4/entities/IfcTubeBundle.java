/*
 * Stores the predefined type of a tube bundle device as an IfcTubeBundleTypeEnum, which a final
 * getter and setter pass through unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcTubeBundleTypeEnum;

public class IfcTubeBundle extends IfcEnergyConversionDevice  {
	/**
	 * Starts as null, and getPredefinedType returns null until setPredefinedType assigns a value,
	 * because no default is supplied.
	 */
	private IfcTubeBundleTypeEnum predefinedType;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName("getPredefinedType")
	public final IfcTubeBundleTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName("setPredefinedType")
	public final void setPredefinedType(IfcTubeBundleTypeEnum predefinedType) {
		this.predefinedType = predefinedType;
	}
}
