/*
 * Groups ints, a long, a String and a byte array into one record with value semantics. No method
 * here reads it from a stream; the fields are public and are set directly by callers. copyTo
 * assigns every field, sharing the label and payload references, and equals compares all six
 * fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.dgn.runtime.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Carries a block of mixed-type fields: two ints, a long, a further int,
 * a string, and a byte array.
 */
public class TaggedBlob extends DataObject implements Cloneable
{
	/** The first int field. */
	public int widthA;

	/** The second int field. */
	public int widthB;

	/** The long field. */
	public long stamp;

	/** The third int field. */
	public int flags;

	/** The string field. */
	public String label;

	/** The binary field. */
	public byte[] payload;

	/** Copies all field values from this record into {@code obj}. */
	public void copyTo(TaggedBlob obj)
	{
		obj.widthA = this.widthA;
		obj.widthB = this.widthB;
		obj.stamp = this.stamp;
		obj.flags = this.flags;
		obj.label = this.label;
		// Only the reference is copied, so both records see later writes to the array bytes;
		// sharing label is harmless because String is immutable.
		obj.payload = this.payload;
	}

	/** Returns a new record carrying the same field values as this one. */
	public TaggedBlob copy()
	{
		TaggedBlob result = new TaggedBlob();
		this.copyTo(result);
		return result;
	}

	/** Returns a new record carrying the same field values as this one. */
	@Override
	public Object clone()
	{
		return this.copy();
	}

	/** Returns {@code true} if {@code obj} holds the same field values as this record. */
	private boolean valueEquals(TaggedBlob obj)
	{
		// The primitives are compared with ==, and label and payload through ObjectUtils.areEqual.
		return (obj.widthA == this.widthA) && (obj.widthB == this.widthB) &&
				(obj.stamp == this.stamp) &&
				(obj.flags == this.flags) &&
				(ObjectUtils.areEqual(obj.label, this.label)) &&
				(ObjectUtils.areEqual(obj.payload, this.payload));
	}

	/** Returns {@code true} if {@code obj} is a {@code TaggedBlob} with the same field values. */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof TaggedBlob))
		{
			return false;
		}
		return this.valueEquals((TaggedBlob)obj);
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

	@Override
	public void CloneTo(Object obj)
	{
		// Casts without checking; a non-TaggedBlob raises ClassCastException.
		copyTo((TaggedBlob)obj);
	}
}
