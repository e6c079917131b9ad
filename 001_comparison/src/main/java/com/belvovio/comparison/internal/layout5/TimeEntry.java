/*
 * Holds an entry's start and end times, a label and an owner created with the entry. The
 * package-private accessors pass DateTime values through copy() in both directions, and the label
 * is the only field with a public setter.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.defaults.DateTime;

public class TimeEntry
{
	private DateTime _start = new DateTime();
	private DateTime _end = new DateTime();
	private NumberingInstances _owner;
	private String _label;

	/** 
	 Initializes a new instance of the TimeEntry class.
	*/
	public TimeEntry()
	{
		setOwner(new NumberingInstances());
	}
	
	DateTime getStart()
    {
		return this._start.copy();
    }
    void setStart(DateTime value)
    {
    	this._start = value.copy();
    }
	 
	/** 
	 Entry name (optional), at most 255 characters.
	*/
	public final void setLabel(String value)
	{
		// A null label is accepted; 255 characters pass and 256 throw.
		if (value != null && value.length() > 255)
		{
			throw new FormatArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		}
		
		this._label = value;
	}


    DateTime getEnd()
    {
    	return this._end.copy();
    }
    void setEnd(DateTime value)
    { 
    	this._end = value.copy();
    }

	public final NumberingInstances getOwner()
	{
		return _owner;
	}
	private void setOwner(NumberingInstances value)
	{
		_owner = value;
	}
}
