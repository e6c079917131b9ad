package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.system.ItemList;

/// <summary>
/// An abstract base class for typed records.
/// </summary>
abstract class TypedRecordBase
{
	private ItemList<Integer> baseValue = new ItemList<Integer>();

	/// <summary>Initializes a new instance of the <see cref="T:com.belvovio.comparison.internal.layout5.TypedRecordBase" /> class.</summary>
	/// <param name="typeCode">The type code.</param>
	protected TypedRecordBase(ItemList<Integer> typeCode)
	{
		baseValue = typeCode.copy();
	}

	/// <summary>
	/// Returns whether the mode of the specified value is 6.</summary>
	/// <param name="border">The value to check.</param>
	/// <returns>
	///   <c>true</c> if the mode is 6; otherwise <c>false</c>.</returns>
	public final boolean hasTypeSix(ValueSpec border)
	{

		return border.getMode() == 6;
	}
}
