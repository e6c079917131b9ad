/*
 * Holds a pair of booleans that behave as a value. copy creates a new pair, and copyTo overwrites
 * the fields of an existing one, so a holder such as SourceDocument can change a pair's contents
 * while keeping the same instance. equals and hashCode both use left and right. toString formats
 * left only when right is set.
 */
package com.belvovio.comparison.internal.layout5;

public class BooleanPair extends com.belvovio.comparison.internal.engine.model.layout.system.BitOps.Base
{
	private boolean right;
	private boolean left;

	public BooleanPair()
	{
	}

	public BooleanPair(boolean left)
	{
		// The one-argument form always sets right to true, so of(value) yields the pair (value,
		// true).
		this(left, true);
	}

	public BooleanPair(boolean left, boolean right)
	{
		this.left = left;
		this.right = right;
	}

	public BooleanPair copy()
	{
		BooleanPair result = new BooleanPair();
		copyTo(result);
		return result;
	}

	public void copyTo(BooleanPair target)
	{
		target.left = this.left;
		target.right = this.right;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!com.belvovio.comparison.internal.engine.model.layout.system.BitOps.Iterables.isOfType(obj, BooleanPair.class))
		{
			return false;
		}
		BooleanPair candidate = com.belvovio.comparison.internal.engine.model.layout.system.BitOps.Iterables.cast(obj, BooleanPair.class);
		// The candidate is copied before its fields are read, so the comparison runs on a snapshot
		// of it.
		BooleanPair other = candidate.copy();
		return this.getLeft() == other.getLeft() && this.getRight() == other.getRight();
	}

	public final boolean getLeft()
	{
		return this.left;
	}

	public final void setLeft(boolean value)
	{
		this.left = value;
		// Assigning left through this setter also sets right to true, after which isBoth returns
		// the new left value.
		this.right = true;
	}

	@Override
	public int hashCode()
	{
		// The hash takes left first and then right, so (true, false) and (false, true) hash
		// differently.
		int hash = 17;
		hash = hash * 31 + com.belvovio.comparison.internal.engine.model.layout.system.Defaults.BooleanHelper.hash(this.getLeft());
		hash = hash * 31 + com.belvovio.comparison.internal.engine.model.layout.system.Defaults.BooleanHelper.hash(this.getRight());
		return hash;
	}

	public final boolean getRight()
	{
		return this.right;
	}

	@Override
	public String toString()
	{
		// When right is false, left is ignored and the decoder output is returned in its place.
		return this.getRight() ? com.belvovio.comparison.internal.engine.model.layout.system.Defaults.BooleanHelper.format(this.getLeft()) : StringDecoder2.decode(new byte[] { });
	}

	public static boolean isBoth(BooleanPair pair)
	{
		// Reads the fields directly; a null pair throws NullPointerException.
		return pair.left && pair.right;
	}

	public static BooleanPair of(boolean value)
	{
		return new BooleanPair(value);
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}
}
