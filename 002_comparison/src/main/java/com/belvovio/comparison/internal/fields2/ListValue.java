/*
 * List node type with code 4 that holds child node types in a mutable list, returned directly by
 * getItems.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.ArrayList;

final class ListValue extends NodeType
{
	// region Fields

	private ArrayList<NodeType> items;

	// endregion

	// region Constructors

	ListValue()
	{
		this.items = new ArrayList<NodeType>();
	}

	// endregion

	// region NodeType

	@Override
	final int getType()
	{
		return 4;
	}

	@Override
	public final int hashCode()
	{
		ListValue self = this;
		int result = 4;

		for (NodeType item : this.items)
		{
			// XOR makes the hash independent of item order, and equal items cancel in pairs; two
			// identical items give back 4.
			result ^= item.hashCode();
		}

		return result;
	}

	// endregion

	// region Properties

	final ArrayList<NodeType> getItems()
	{
		return this.items;
	}

	// endregion
}
