package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.metadata.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcWorkPlanTypeEnum;

/// <summary>
/// A work plan defines the topline description of engineering work. It may be a design work plan, or a construction work plan.
/// </summary>
public class IfcWorkPlan extends IfcWorkControl
{
	/**
	 * This is the plan's only own attribute. Its getter and setter are numbered 0 and 1 within
	 * this class, even though IfcWorkControl also starts its numbering at 0.
	 */
	private IfcWorkPlanTypeEnum predefinedType;

	/// <summary>
	/// A designator to indicate a predefined value for the type of work plan, and therefore whether an IfcPropertySet applies to that predefined type.
	/// </summary>
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcWorkPlanTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcWorkPlanTypeEnum value)
	{
		this.predefinedType = value;
	}
}
