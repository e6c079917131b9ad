package com.belvovio.comparison.internal.css;

/**
 * Represents an index of an element with a label.
 */
final class LabelledIndex extends ContentBase implements Cloneable
{
	/**
	 * The index.
	 */
	private int sequence;

	/**
	 * The label of the element.
	 */
	private String label;

	/**
	 * Gets or sets the sequence.
	 */
	final int getSequence()
	{
		return sequence;
	}
	final void setSequence(int value)
	{
		sequence = value;
	}

	/**
	 * Gets or sets the label.
	 */
	final String getLabel()
	{
		return label;
	}
	final void setLabel(String value)
	{
		label = value;
	}

	final LabelledIndex cloneIndex()
	{
		// The clone is shallow. The label String is shared, which is harmless because strings are
		// immutable.
		LabelledIndex node = (LabelledIndex)memberwiseClone();
		// The owner is set again explicitly after cloning.
		node.setOwner(getOwner());
		return node;
	}

	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Cloneable is implemented, so this only turns the checked exception into an unchecked
			// one.
			throw new IllegalStateException(e);
		}
	}
}
