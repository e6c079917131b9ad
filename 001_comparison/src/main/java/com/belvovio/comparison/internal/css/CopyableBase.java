package com.belvovio.comparison.internal.css;

/**
 * Base class for copyable elements with a state dictionary.
 */
abstract class CopyableBase extends ContentBase implements Cloneable
{
	/**
	 * Initializes a new instance of the CopyableBase class.
	 */
	CopyableBase()
	{
		// Each instance starts with its own state bag.
		state = new StateBag();
	}

	/**
	 * Gets the kind of the element.
	 *
	 * @return The kind of the element.
	 */
	abstract int getKind();

	/**
	 * The state dictionary of the element.
	 */
	private StateBag state;

	final StateBag getState()
	{
		return state;
	}

	final CopyableBase copy()
	{
		// clone() is shallow. Without the deep copy, the original and the copy would share one
		// state bag.
		CopyableBase node = (CopyableBase)memberwiseClone();
		node.state = state.deepCopy();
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
			// The class implements Cloneable, so the checked exception is only wrapped as
			// unchecked.
			throw new IllegalStateException(e);
		}
	}
}
