package com.belvovio.comparison.internal.mapping;

import com.belvovio.comparison.internal.core.shared.graphics.model.types.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Represents a twin buffer structure.
 */
class CharArrayPair extends DataObject implements Cloneable
{
	/**
	 * Primary buffer.
	 */
	char[] first;
	/**
	 * Secondary buffer.
	 */
	char[] second;

	/**
	 * Initializes a new instance of the CharArrayPair class.
	 */
	public CharArrayPair()
	{
	}

	/**
	 * Copies to the specified object.
	 */
	public void copyTo(CharArrayPair obj)
	{
		// Only the array references are copied, so the copy and the original share the same char
		// arrays and writes through one show in the other.
		obj.first = this.first;
		obj.second = this.second;
	}

	/**
	 * Creates a copy of this instance.
	 */
	public CharArrayPair copy()
	{
		CharArrayPair obj = new CharArrayPair();
		copyTo(obj);
		return obj;
	}

	/**
	 * Creates a copy of this instance.
	 */
	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean contentEquals(CharArrayPair other)
	{
		// Two pairs are equal when ObjectUtils.areEqual accepts both buffers in turn.
		return ObjectUtils.areEqual(other.first, this.first) 
			&& ObjectUtils.areEqual(other.second, this.second);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof CharArrayPair)) return false;
		return contentEquals((CharArrayPair) obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Creates a copy of this instance.
	 */
	@Override
	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * Copies to the specified object.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		// Throws ClassCastException when obj is not a CharArrayPair.
		this.copyTo((CharArrayPair) obj);
	}
}
