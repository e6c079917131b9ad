/*
 * Holds an integer mode with start and end boundaries, and refuses a null boundary whether it
 * comes through the constructor or a setter.
 */
package com.belvovio.comparison.internal.ranges;

import com.belvovio.comparison.internal.shapes.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shapes.core.bounds.Boundary;

/** 
Range described by a mode and non-null start and end boundaries.
*/
public class ValueRange extends AccessorAnnotation
{
	private Boundary end;

	private int mode;
	private Boundary start;

	public ValueRange(int mode, Boundary start, Boundary end)
	{
		super(1);
		// The constructor goes through the setters, so a null start or end throws
		// ArgumentNullException and no range is returned.
		setMode(mode);
		setStart(start);
		setEnd(end);
	}

	public final int getMode()
	{
		return mode;
	}
	/**
	 * Any int is accepted here, with no range check.
	 */
	public final void setMode(int value)
	{
		mode = value;
	}

	public final Boundary getStart()
	{
		return start;
	}
	public final void setStart(Boundary value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		start = value;
	}

	public final Boundary getEnd()
	{
		return end;
	}
	public final void setEnd(Boundary value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		end = value;
	}
}
