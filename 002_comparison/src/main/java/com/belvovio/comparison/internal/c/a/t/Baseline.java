/*
 * Identifies a baseline by its number, which alone drives ordering, equality and hashing, and
 * carries a work duration, a tracker and start and end markers.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.IntegerUtils;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.LockObject;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ObjectUtils;

public class Baseline implements Comparable<Baseline>
{

	private int baselineNumber;
	private LockObject tracker;

	Baseline()
	{
		tracker = new LockObject();
	}

	@Override
	public final int compareTo(Baseline other)
	{
		// A null argument returns -1, so a non-null baseline always sorts before null.
		if ((other == null))
		{
			return -1;
		}
		return IntegerUtils.compare(getBaselineNumber(), other.getBaselineNumber());
	}

	public final boolean equals(Baseline other)
	{
		if (ObjectUtils.referenceEquals((Object) null, other))
		{
			return false;
		}
		if (ObjectUtils.referenceEquals((Object) this, other))
		{
			return true;
		}
		// Two distinct instances are equal exactly when their baseline numbers match.
		return getBaselineNumber() == other.getBaselineNumber();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectUtils.referenceEquals((Object) null, obj))
		{
			return false;
		}
		if (ObjectUtils.referenceEquals((Object) this, obj))
		{
			return true;
		}
		// The runtime types, as reported by ObjectUtils.getType, must match before the typed
		// comparison runs.
		return ObjectUtils.getType(obj) == ObjectUtils.getType(this) && equals((Baseline) obj);
	}

	public final int getBaselineNumber()
	{
		return baselineNumber;
	}

	LockObject getTrackerCopy()
	{
		return tracker.copy();
	}

	private BaselineStart start;

	final BaselineStart getStart()
	{
		return start;
	}

	private BaselineEnd end;

	final BaselineEnd getEnd()
	{
		return end;
	}

	private Duration work = new Duration();

	public final Duration getWork()
	{
		// The getter and setter both clone, so callers cannot change the stored duration in place.
		return work.Clone();
	}

	public final void setWork(Duration value)
	{
		work = value.Clone();
	}

	@Override
	public int hashCode()
	{
		// Uses the number itself, which keeps equal baselines at equal hash codes.
		return this.getBaselineNumber();
	}
}
