/*
 * Holds version bytes, flags, width, height, plus a time and a size each split into low and high
 * long parts. All fields are private, so values move between instances only through copyTo and the
 * clone methods built on it, and equality compares all nine.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.shaded.vendor.cad.formats.runtime.DataObject;

public class RecordHeader2 extends DataObject implements Cloneable
{
	private byte versionMajor;
	private byte versionMinor;
	private byte flags;
	private int width;
	private int height;
	private long timeLow;
	private long timeHigh;
	private long sizeLow;
	private long sizeHigh;

	/**
	 * Copies all nine fields, leaving target equal to this record under equals.
	 */
	public void copyTo(RecordHeader2 target)
	{
		target.versionMajor = this.versionMajor;
		target.versionMinor = this.versionMinor;
		target.flags = this.flags;
		target.width = this.width;
		target.height = this.height;
		target.timeLow = this.timeLow;
		target.timeHigh = this.timeHigh;
		target.sizeLow = this.sizeLow;
		target.sizeHigh = this.sizeHigh;
	}

	public RecordHeader2 copy()
	{
		RecordHeader2 target = new RecordHeader2();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * Because time and size are split across two fields, both halves must match for equality.
	 */
	private boolean isEqualTo(RecordHeader2 obj)
	{
		return (obj.versionMajor == this.versionMajor) &&
			   (obj.versionMinor == this.versionMinor) &&
			   (obj.flags == this.flags) &&
			   (obj.width == this.width) &&
			   (obj.height == this.height) &&
			   (obj.timeLow == this.timeLow) &&
			   (obj.timeHigh == this.timeHigh) &&
			   (obj.sizeLow == this.sizeLow) &&
			   (obj.sizeHigh == this.sizeHigh);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof RecordHeader2))
		{
			return false;
		}
		return isEqualTo(((RecordHeader2)obj));
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * A target of another type makes the cast throw ClassCastException.
	 */
	@Override
	public void CloneTo(Object target)
	{
		copyTo(((RecordHeader2)target));
	}
}
