/*
 * Extends a terminator symbol with one role value of type IfcDimensionExtentUsage, kept as a plain
 * reference behind a getter and setter ordered 0 and 1.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcDimensionExtentUsage;

public class IfcDimensionCurveTerminator extends IfcTerminatorSymbol
{
	/**
	 * Null until setRole is called; the setter also accepts null.
	 */
	private IfcDimensionExtentUsage role;

	@Order(value = 0)
	@Property
	@Accessor(value = "getRole")
	public final IfcDimensionExtentUsage getRole()
	{
		return role;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setRole")
	public final void setRole(IfcDimensionExtentUsage value)
	{
		role = value;
	}
}
