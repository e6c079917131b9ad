package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.metadata.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcDuration;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;

/// <summary>
/// An IfcWorkControl is a specific group of control task assignments that together are typically used to define the revisions of project execution plans
/// and related work schedules. All input and output products associated with an IfcWorkControl are governed by it - being the input parameters of that plan
/// or the schedule. Only one work control group may be assigned to a single plan or schedule.
/// Note: It is not recommended to use this entity, use IfcWorkPlan or IfcWorkSchedule instead.
/// </summary>
public abstract class IfcWorkControl extends IfcControl
{
	/**
	 * The class is abstract, so instances come from subclasses such as IfcWorkPlan and
	 * IfcWorkSchedule. Their own AttributeOrder numbering restarts at 0.
	 */
	private IfcDateTime creationDate;
	private IfcCollection<IfcPerson> creators;
	private IfcLabel purpose;
	/**
	 * duration and totalFloat are stored independently. Nothing here derives either one from
	 * startTime and finishTime or checks them against each other.
	 */
	private IfcDuration duration;
	private IfcDuration totalFloat;
	/**
	 * No order between startTime and finishTime is enforced; a finish earlier than the start is
	 * stored as given.
	 */
	private IfcDateTime startTime;
	private IfcDateTime finishTime;

	/// <summary>
	/// The date and time when this instance of work control information was created.
	/// </summary>
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getCreationDate")
	public final IfcDateTime getCreationDate()
	{
		return this.creationDate;
	}

	/**
	 * AttributeOrder runs from 0 to 13 over seven getter/setter pairs, with getters even and
	 * setters odd. Keep that pattern when inserting an attribute.
	 */
	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setCreationDate")
	public final void setCreationDate(IfcDateTime value)
	{
		this.creationDate = value;
	}

	/// <summary>
	/// The set of people who created this instance of work control.
	/// </summary>
	@AttributeOrder(value = 2)
	@Attribute
	@ElementType(value = IfcPerson.class)
	@ExposedName(value = "getCreators")
	public final IfcCollection<IfcPerson> getCreators()
	{
		return this.creators;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ElementType(value = IfcPerson.class)
	@ExposedName(value = "setCreators")
	public final void setCreators(IfcCollection<IfcPerson> value)
	{
		this.creators = value;
	}

	/// <summary>
	/// The intention of this instance of the work control information.
	/// </summary>
	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getPurpose")
	public final IfcLabel getPurpose()
	{
		return this.purpose;
	}

	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setPurpose")
	public final void setPurpose(IfcLabel value)
	{
		this.purpose = value;
	}

	/// <summary>
	/// The planned or actual duration for the governed work schedule.
	/// </summary>
	@AttributeOrder(value = 6)
	@Attribute
	@ExposedName(value = "getDuration")
	public final IfcDuration getDuration()
	{
		return this.duration;
	}

	@AttributeOrder(value = 7)
	@Attribute
	@ExposedName(value = "setDuration")
	public final void setDuration(IfcDuration value)
	{
		this.duration = value;
	}

	/// <summary>
	/// The mobility for rescheduling the governed work schedule.  Total float is the amount of time that this schedule can be delayed without delaying
	/// the project finish date, or violating a schedule constraint.
	/// </summary>
	@AttributeOrder(value = 8)
	@Attribute
	@ExposedName(value = "getTotalFloat")
	public final IfcDuration getTotalFloat()
	{
		return this.totalFloat;
	}

	@AttributeOrder(value = 9)
	@Attribute
	@ExposedName(value = "setTotalFloat")
	public final void setTotalFloat(IfcDuration value)
	{
		this.totalFloat = value;
	}

	/// <summary>
	/// The expected time when scheduled work can start.
	/// </summary>
	@AttributeOrder(value = 10)
	@Attribute
	@ExposedName(value = "getStartTime")
	public final IfcDateTime getStartTime()
	{
		return this.startTime;
	}

	@AttributeOrder(value = 11)
	@Attribute
	@ExposedName(value = "setStartTime")
	public final void setStartTime(IfcDateTime value)
	{
		this.startTime = value;
	}

	/// <summary>
	/// The expected time when scheduled work can finish.
	/// </summary>
	@AttributeOrder(value = 12)
	@Attribute
	@ExposedName(value = "getFinishTime")
	public final IfcDateTime getFinishTime()
	{
		return this.finishTime;
	}

	@AttributeOrder(value = 13)
	@Attribute
	@ExposedName(value = "setFinishTime")
	public final void setFinishTime(IfcDateTime value)
	{
		this.finishTime = value;
	}
}
