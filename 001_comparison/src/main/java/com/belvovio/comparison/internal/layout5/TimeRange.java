/*
 * Holds a start and end DateTime with a zone Bound, which stays a default Bound unless the
 * three-argument constructor sets it. Every getter and setter passes values through copy().
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.defaults.Bound;
import com.belvovio.comparison.internal.layout5.system.defaults.DateTime;

public class TimeRange
{
	private DateTime _start = new DateTime();
	private DateTime _end = new DateTime();
	private Bound _zone = new Bound();
		
	TimeRange(DateTime dateTime1, DateTime dateTime2)
	{
		setStart(dateTime1.copy());
		setEnd(dateTime2.copy());		
	}
	
	TimeRange(DateTime dateTime1, DateTime dateTime2, Bound bound)
	{
		// Delegates to the two-argument constructor before setting the zone.
		this(dateTime1.copy(), dateTime2.copy());
		setZone(bound.copy());
	}
	
	DateTime getStart()
    { 
		return this._start.copy();
    }
    void setStart(DateTime value)
    { 
    	this._start = value.copy();
    }
    DateTime getEnd()
    {
    	return this._end.copy();
    }
    void setEnd(DateTime value)
    { 
    	this._end = value.copy();
    }
    Bound getZone()
    {
    	return this._zone.copy();
    }
    void setZone(Bound value)
    {
    	this._zone = value.copy();
    }
}
