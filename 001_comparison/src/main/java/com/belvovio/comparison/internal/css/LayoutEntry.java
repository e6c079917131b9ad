package com.belvovio.comparison.internal.css;

/**
 * Base class for all layout entries.
 */
abstract class LayoutEntry
{
	/**
	 * The weight of the entry.
	 */
	private float weight;

	private Anchor anchor;

	/**
	 * Initializes a new instance of the LayoutEntry class.
	 */
	protected LayoutEntry(float weight, Anchor anchor)
	{
		// The weight is stored as given, with no range check.
		this.weight = weight;
		this.anchor = anchor;
	}

	/**
	 * When implemented in a derived class, this method applies the entry.
	 */
	public abstract void apply();

	/**
	 * Gets the weight of this entry.
	 */
	public final float getWeight()
	{
		return this.weight;
	}

	/**
	 * Gets the associated anchor.
	 */
	public final Anchor getAnchor()
	{
		return this.anchor;
	}

	public boolean accepts(LayoutContext context)
	{
		// By default an entry accepts no context; subclasses override this to accept one.
		return false;
	}
}
