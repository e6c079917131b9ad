/*
 * Represents one tag entry pairing a NoteTag with timestamps, an owner, a revision, a status, an
 * index and a priority. Getters hand out copies of the Transform2 timestamps and return null where
 * the field is null; setCreatedOn copies its argument, while setModifiedOn and setResolvedOn keep
 * the reference they receive. Equality compares all nine fields, delegating the tag comparison to
 * NoteTag.equals, which ignores the tag's id.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.runtime.ByteHelper;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.runtime.Equality;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.runtime.Transform2;

public class NoteTagEntry
{
	/**
	 * Starts as a fresh Transform2 rather than null, and setCreatedOn calls copy() on its
	 * argument, so passing null to that setter throws NullPointerException.
	 */
	private Transform2 createdOn = new Transform2();

	
	public Transform2 getCreatedOn()
	{
		return createdOn != null ? createdOn.copy() : null;
	}

	
	public NoteTagEntry setCreatedOn(Transform2 value)
	{
		createdOn = value.copy();
		return this;
	}

	private Transform2 modifiedOn;

	
	public Transform2 getModifiedOn()
	{
		return modifiedOn != null ? modifiedOn.copy() : null;
	}

	
	public NoteTagEntry setModifiedOn(Transform2 value)
	{
		modifiedOn = value;
		return this;
	}

	private ActionItemStatus owner;

	
	public ActionItemStatus getOwner()
	{
		return owner;
	}

	
	public NoteTagEntry setOwner(ActionItemStatus value)
	{
		owner = value;
		return this;
	}

	private int revision;

	
	public int getRevision()
	{
		return revision;
	}

	
	public NoteTagEntry setRevision(int value)
	{
		revision = value;
		return this;
	}

	private NoteTagStatus status;

	
	public NoteTagStatus getStatus()
	{
		return status;
	}

	
	public NoteTagEntry setStatus(NoteTagStatus value)
	{
		status = value;
		return this;
	}

	private int index;

	
	public int getIndex()
	{
		return index;
	}

	
	public NoteTagEntry setIndex(int value)
	{
		index = value;
		return this;
	}

	private byte priority;

	
	public byte getPriority()
	{
		return priority;
	}

	private Transform2 resolvedOn;

	
	public Transform2 getResolvedOn()
	{
		return this.resolvedOn == null ? null : this.resolvedOn.copy();
	}

	
	public NoteTagEntry setResolvedOn(Transform2 value)
	{
		this.resolvedOn = value;
		return this;
	}

	private NoteTag tag;

	
	public NoteTag getTag()
	{
		return tag;
	}

	
	public NoteTagEntry setTag(NoteTag value)
	{
		tag = value;
		return this;
	}

	/**
	 * createdOn is compared with a direct equals call on its copy, while the nullable fields go
	 * through Equality.areEqual; priority bytes are compared after the same MathUtil.convert call
	 * on both sides.
	 */
	protected boolean isSameAs(NoteTagEntry other)
	{
		if (Equality.referenceEquals(this, other))
		{
			return true;
		}
		if (Equality.referenceEquals(null, other))
		{
			return false;
		}
		return this.getCreatedOn().equals(other.getCreatedOn())
				&& Equality.areEqual(this.getModifiedOn(), other.getModifiedOn())
				&& Equality.areEqual(this.getOwner(),
							  other.getOwner()) && this.getRevision() == other.getRevision()
				&& Equality.areEqual(this.getStatus(),
							 other.getStatus()) && this.getIndex() == other.getIndex()
				&& MathUtil.convert(Byte.valueOf(this.getPriority()), 6) == MathUtil.convert(Byte.valueOf(other.getPriority()), 6)
				&& Equality.areEqual(this.getResolvedOn(), other.getResolvedOn())
				&& Equality.areEqual(this.getTag(),
							 other.getTag());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (Equality.referenceEquals(null, obj))
		{
			return false;
		}
		if (!Equality.getType(obj).isSame(Equality.getType(this)))
		{
			return false;
		}
		return isSameAs((NoteTagEntry)obj);
	}

	/**
	 * Each field enters as hash * 397 ^ field, so with a running hash of 2 and revision 3 the next
	 * value is 794 ^ 3 = 793; field order therefore matters and matches isSameAs.
	 */
	@Override
	public int hashCode()
	{
		// A null modifiedOn, owner, status, resolvedOn or tag contributes 0 to the hash.
		return (((((((this.getCreatedOn().hashCode() * 397 ^ (this.getModifiedOn() != null ? this.getModifiedOn().hashCode() : 0))
				* 397 ^ (this.getOwner() != null ? this.getOwner().hashCode() : 0))
				* 397 ^ this.getRevision())
				* 397 ^ (this.getStatus() != null ? this.getStatus().hashCode() : 0))
				* 397 ^ this.getIndex())
				* 397 ^ ByteHelper.getHashCode(this.getPriority()))
				* 397 ^ (this.getResolvedOn() != null ? this.getResolvedOn().hashCode() : 0))
				* 397 ^ (this.getTag() != null ? this.getTag().hashCode() : 0);
	}
}
