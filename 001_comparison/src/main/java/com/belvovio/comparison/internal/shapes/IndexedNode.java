package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

public class IndexedNode extends NodeBase implements BounceEffectValue
{
	@Override
	public final int getIndex()
	{
		return index;
	}

	@Override
	public final void setIndex(int value)
	{
		index = value;
	}

	/**
	 * Creates instance of bucket.
	 * 
	 * @param size The size.
	 */
	IndexedNode(int size)
	{
		super(size);
	}

	/**
	 * Defines if current bucket matches another one.
	 * 
	 * @param otherNode The other node.
	 */
	@Override
	boolean matches(ElementSet otherNode)
	{
		// Only another IndexedNode can match. Any other node type returns false.
		if (TypeChecks.isInstance(otherNode, IndexedNode.class))
		{
			return isSameAs((BounceEffectValue)otherNode);
		}

		return false;
	}

	/// <summary>
	/// Checks if current bucket is same as another one.
	/// </summary>
	/// <param name="other">The other node.</param>
	/// <returns>True / false.</returns>
	final boolean isSameAs(BounceEffectValue other)
	{
		if (other == null)
		{
			return false;
		}

		// The cast expects an IndexedNode, so any other BounceEffectValue throws
		// ClassCastException. Nodes are equal when both size and index agree.
		IndexedNode oc = (IndexedNode)other;
		return (size == oc.size) && (index == oc.index);
	}

	/**
	 * Gets or sets the index.
	 */
	private int index;
}
