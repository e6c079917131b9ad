package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.metadata.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcDate;

/// <summary>
/// An IfcWorkTime is a specific pattern and/or a period of time indicating when the work shall occur.
/// </summary>
public class IfcWorkTime extends IfcSchedulingTime
{
	/**
	 * A null recurrencePattern is a valid state. Per the getter's note, a plain period then rests
	 * on start and finish alone.
	 */
	private IfcRecurrencePattern recurrencePattern;
	/**
	 * start and finish are set independently and their order is not checked, so a finish before
	 * the start is stored as given.
	 */
	private IfcDate start;
	private IfcDate finish;

	/// <summary>
	/// When set, this attribute gives the pattern of repetition or reoccurrence of the working day.
	/// For example, from 8 in the morning until 12, then 1 in the afternoon until 5, Monday to Friday, except between August and October . . .
	/// via this attribute, the basic day profile (and calendar) is reused by the IfcRecurrencePattern with further variations and could be repeated
	/// for a number of occurrences. When there are no exceptions to working hours and daily calendar the recurrence pattern is omitted, in which case
	/// only the start and finish dates need to be specified.
	/// </summary>
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getRecurrencePattern")
	public final IfcRecurrencePattern getRecurrencePattern()
	{
		return this.recurrencePattern;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setRecurrencePattern")
	public final void setRecurrencePattern(IfcRecurrencePattern value)
	{
		this.recurrencePattern = value;
	}

	/// <summary>
	/// The starting date when work commences.
	/// </summary>
	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getStart")
	public final IfcDate getStart()
	{
		return this.start;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setStart")
	public final void setStart(IfcDate value)
	{
		this.start = value;
	}

	/// <summary>
	/// The finishing date when work ends.
	/// </summary>
	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getFinish")
	public final IfcDate getFinish()
	{
		return this.finish;
	}

	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setFinish")
	public final void setFinish(IfcDate value)
	{
		this.finish = value;
	}
}
