package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.metadata.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcWorkCalendarTypeEnum;

/// <summary>
/// IfcWorkCalendar is a collection of working times and exception times.
/// The work calendar indicates the default working days and the default hours of work for the assigning organization and/or calendared resources,
/// process or tasks. Such a calendar may be used to determine the least available time between resources and tasks and/or their work schedules.
/// </summary>
public class IfcWorkCalendar extends IfcControl
{
	/**
	 * Working and exception times share the element type IfcWorkTime. Only the attribute a period
	 * sits in tells an available period from an unavailable one.
	 */
	private IfcCollection<IfcWorkTime> workingTimes;
	private IfcCollection<IfcWorkTime> exceptionTimes;
	private IfcWorkCalendarTypeEnum predefinedType;

	/// <summary>
	/// A collection (list) of time periods for which the assigning organization and/or calendared resource, process or task is available to be scheduled.
	/// </summary>
	@AttributeOrder(value = 0)
	@Attribute
	@ElementType(value = IfcWorkTime.class)
	@ExposedName(value = "getWorkingTimes")
	public final IfcCollection<IfcWorkTime> getWorkingTimes()
	{
		return this.workingTimes;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ElementType(value = IfcWorkTime.class)
	@ExposedName(value = "setWorkingTimes")
	public final void setWorkingTimes(IfcCollection<IfcWorkTime> value)
	{
		// Stores the collection reference as passed. Null is accepted and is returned unchanged by
		// the getter.
		this.workingTimes = value;
	}

	/// <summary>
	/// A collection (list) of time periods for which the assigning organization and/or calendared resource, process or task is not available to be scheduled.
	/// </summary>
	@AttributeOrder(value = 2)
	@Attribute
	@ElementType(value = IfcWorkTime.class)
	@ExposedName(value = "getExceptionTimes")
	public final IfcCollection<IfcWorkTime> getExceptionTimes()
	{
		return this.exceptionTimes;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ElementType(value = IfcWorkTime.class)
	@ExposedName(value = "setExceptionTimes")
	public final void setExceptionTimes(IfcCollection<IfcWorkTime> value)
	{
		this.exceptionTimes = value;
	}

	/// <summary>
	/// A designator to indicate a predefined type for a work calendar, and therefore whether an IfcPropertySet applies to that predefined type.
	/// </summary>
	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcWorkCalendarTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}

	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcWorkCalendarTypeEnum value)
	{
		this.predefinedType = value;
	}
}
