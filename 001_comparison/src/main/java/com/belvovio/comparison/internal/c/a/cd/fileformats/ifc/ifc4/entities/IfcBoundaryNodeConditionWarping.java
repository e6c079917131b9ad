/*
 * Extends the node boundary condition with one more stiffness slot for warping. An instance
 * therefore carries the six inherited per-axis values, the inherited name and this value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.runtime.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcWarpingStiffnessSelect;

public class IfcBoundaryNodeConditionWarping extends IfcBoundaryNodeCondition
{
	private IfcWarpingStiffnessSelect warpingStiffness;

	/**
	 * Attribute order restarts at 0 here, as it does in the parent class. The getter returns null
	 * until setWarpingStiffness runs.
	 */
	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getWarpingStiffness")
	public final IfcWarpingStiffnessSelect getWarpingStiffness()
	{
		return this.warpingStiffness;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setWarpingStiffness")
	public final void setWarpingStiffness(IfcWarpingStiffnessSelect value)
	{
		this.warpingStiffness = value;
	}
}
