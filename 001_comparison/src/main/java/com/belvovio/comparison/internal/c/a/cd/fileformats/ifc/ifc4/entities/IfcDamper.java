/*
 * Adds a predefined damper kind, an IfcDamperTypeEnum, to the attributes of IfcFlowController,
 * with a final getter and setter numbered 0 and 1 by @AttributeOrder.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcDamperTypeEnum;

public class IfcDamper extends IfcFlowController
{
	/**
	 * Null until setPredefinedType runs, as for any reference-typed field, rather than holding
	 * some first value of the type.
	 */
	private IfcDamperTypeEnum predefinedType;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcDamperTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcDamperTypeEnum predefinedType)
	{
		this.predefinedType = predefinedType;
	}
}
