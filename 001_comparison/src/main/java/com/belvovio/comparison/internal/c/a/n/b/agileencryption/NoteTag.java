/*
 * Models one tag node identified by an ObjectId, holding a label, status, position, level, start
 * and end points and an order. Every setter returns the same instance so calls can be chained, and
 * NoteTagReader fills one field per property it recognises. Equality and hashing use these seven
 * fields only, so two tags with different ids but equal contents compare equal.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.graphics.ColorValue2;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.runtime.ByteHelper;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.runtime.Equality;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.runtime.StringHelper;

public class NoteTag extends NodeBase<ObjectId>
{
	private String label;

	
	public String getLabel()
	{
		return label;
	}

	
	public NoteTag setLabel(String tagDefinition)
	{
		label = tagDefinition;
		return this;
	}

	private NoteTagStatus status;

	
	public NoteTagStatus getStatus()
	{
		return status;
	}

	
	public NoteTag setStatus(NoteTagStatus value)
	{
		status = value;
		return this;
	}

	private int position;

	
	public int getPosition()
	{
		return position;
	}

	
	public NoteTag setPosition(int tagObjectPosition)
	{
		position = tagObjectPosition;
		return this;
	}

	private byte level;

	
	public byte getLevel()
	{
		return level;
	}

	
	public NoteTag setLevel(byte highlightColor)
	{
		level = highlightColor;
		return this;
	}

	/**
	 * Both points pass through copy() in the getter and the setter; a null argument to
	 * setStartPoint or setEndPoint fails on that copy call with NullPointerException.
	 */
	private ColorValue2 startPoint = new ColorValue2();

	
	public ColorValue2 getStartPoint()
	{
		return startPoint.copy();
	}

	
	public NoteTag setStartPoint(ColorValue2 anchor)
	{
		startPoint = anchor.copy();
		return this;
	}

	private ColorValue2 endPoint = new ColorValue2();

	
	public ColorValue2 getEndPoint()
	{
		return endPoint.copy();
	}

	
	public NoteTag setEndPoint(ColorValue2 pointXY)
	{
		endPoint = pointXY.copy();
		return this;
	}

	private int order;

	
	public int getOrder()
	{
		return order;
	}

	
	public NoteTag setOrder(int sequenceOrder)
	{
		order = sequenceOrder;
		return this;
	}

	public NoteTag(ObjectId value)
	{
		super(25, value);
	}

	/**
	 * Checks identity, then null, then the seven fields, stopping at the first mismatch; points
	 * are compared on the copies the getters return, and level bytes after the same
	 * MathUtil.convert call on both sides.
	 */
	protected boolean isSameAs(NoteTag other)
	{
		if (Equality.referenceEquals(this, other))
		{
			return true;
		}
		if (Equality.referenceEquals(null, other))
		{
			return false;
		}
		return StringHelper.areEqual(this.getLabel(),
							other.getLabel()) && Equality.areEqual(this.getStatus(),
										other.getStatus())
				&& this.getPosition() == other.getPosition()
				&& MathUtil.convert(Byte.valueOf(this.getLevel()), 6) == MathUtil.convert(Byte.valueOf(other.getLevel()), 6)
				&& this.getStartPoint().equals(other.getStartPoint())
				&& this.getEndPoint().equals(other.getEndPoint())
				&& this.getOrder() == other.getOrder();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (Equality.referenceEquals(null, obj))
		{
			return false;
		}
		// The type check comes before the cast, so the cast below cannot fail.
		if (!Equality.getType(obj).isSame(Equality.getType(this)))
		{
			return false;
		}
		return isSameAs((NoteTag)obj);
	}

	/**
	 * Folds each field in as hash * 397 ^ field, in the order equals checks them; with a null
	 * label and status and position 5, the first three steps give (0 * 397 ^ 0) * 397 ^ 5 = 5.
	 */
	@Override
	public int hashCode()
	{
		return ((((((this.getLabel() != null ? this.getLabel().hashCode() : 0) * 397
				^ (this.getStatus() != null ? this.getStatus().hashCode() : 0)) * 397
				^ this.getPosition())
				* 397 ^ ByteHelper.getHashCode(this.getLevel()))
				* 397 ^ this.getStartPoint().hashCode())
				* 397 ^ this.getEndPoint().hashCode())
				* 397 ^ this.getOrder();
	}
}
