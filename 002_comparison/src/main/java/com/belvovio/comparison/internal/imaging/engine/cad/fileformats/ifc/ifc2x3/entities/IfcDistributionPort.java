/*
 * Adds to a port one flow-direction value from IfcFlowDirectionEnum, stored as a plain reference
 * with a getter and setter ordered 0 and 1.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcFlowDirectionEnum;

public class IfcDistributionPort extends IfcPort
{
	/**
	 * Null until setFlowDirection is called; no value is checked, and null can be set back later.
	 */
	private IfcFlowDirectionEnum flowDirection;

	@Order(value = 0)
	@Property
	@Accessor(value = "getFlowDirection")
	public final IfcFlowDirectionEnum getFlowDirection()
	{
		return flowDirection;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setFlowDirection")
	public final void setFlowDirection(IfcFlowDirectionEnum value)
	{
		flowDirection = value;
	}
}
