package com.belvovio.comparison.internal.fields2;

/**
 * Pairs an index with its owning style; both are fixed at construction.
 */
final class IndexedRef implements Cloneable
{
	// region Fields

	private int index;
	private ShapeStyle3 owner;

	// endregion

	// region Constructors

	IndexedRef(int index, ShapeStyle3 owner)
	{
		this.index = index;
		this.owner = owner;
	}

	// endregion

	// region Properties

	final int getIndex()
	{
		return this.index;
	}

	final ShapeStyle3 getOwner()
	{
		return this.owner;
	}

	// endregion
}
