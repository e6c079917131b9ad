package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.metadata.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcWorkScheduleTypeEnum;

/// <summary>
/// A work schedule defines the work plans by work tasks over time. It may be a construction, renovation, etc. activity.
/// </summary>
public class IfcWorkSchedule extends IfcWorkControl
{
	/**
	 * Typed with IfcWorkScheduleTypeEnum, separate from the plan's enum. AttributeOrder restarts
	 * at 0 in this class, as it does in IfcWorkPlan.
	 */
	private IfcWorkScheduleTypeEnum predefinedType;

	/// <summary>
	/// The predefined type provides a standard set of work order types.
	/// </summary>
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcWorkScheduleTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcWorkScheduleTypeEnum value)
	{
		this.predefinedType = value;
	}
}
