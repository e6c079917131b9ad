package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.libs.formats.project.private_.Exceptions.DateTimeValue;

/** 
 Represents an availability period of resources.
*/
public class AvailabilityPeriod
{
	private DateTimeValue start = new DateTimeValue();
	private DateTimeValue finish = new DateTimeValue();
	private double availableUnits;
	private Resource resource;

	/** 
	 Period start.
	*/
	DateTimeValue getStart()
	{
		return start.copy();
	}

	/** 
	 Period finish.
	*/
	DateTimeValue getFinish()
	{
		return finish.copy();
	}

	/** 
	 Available units.
	*/
	public final double getAvailableUnits()
	{
		return availableUnits;
	}

	/** 
	 Sets the resource instance.
	*/
	@Deprecated
	final void setResource(Resource value)
	{
		resource = value;
	}
}
