/*
 * Adds to the flow element type one predefined-type value from
 * IfcDistributionChamberElementTypeEnum, held as a plain reference behind a getter and setter
 * ordered 0 and 1.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcDistributionChamberElementTypeEnum;

public class IfcDistributionChamberElementType extends IfcDistributionFlowElementType
{
	/**
	 * Null until setPredefinedType is called; the setter stores whatever it is given, null
	 * included.
	 */
	private IfcDistributionChamberElementTypeEnum predefinedType;

	@Order(value = 0)
	@Property
	@Accessor(value = "getPredefinedType")
	public final IfcDistributionChamberElementTypeEnum getPredefinedType()
	{
		return predefinedType;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setPredefinedType")
	public final void setPredefinedType(IfcDistributionChamberElementTypeEnum value)
	{
		predefinedType = value;
	}
}
