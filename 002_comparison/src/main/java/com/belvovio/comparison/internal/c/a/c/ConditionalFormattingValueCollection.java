/*
 * Holds the value entries of one format condition, each bound to the FormatCondition given at
 * construction. copyFrom takes the icon-set flag from the source, builds a new entry for each
 * source entry and copies into it, then appends it directly. add goes through a type check that
 * copyFrom bypasses.
 */
package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.spreadsheet.engine.model.runtime.util.collections.CollectionUtils;

/// <summary>
/// Represents a collection of <see cref="ConditionalFormattingValue"/> objects.
///</summary>
public class ConditionalFormattingValueCollection extends CollectionBase
{
	FormatCondition formatCondition;

	boolean iconSet = false;

	ConditionalFormattingValueCollection(FormatCondition formatCondition)
	{
		this.formatCondition = formatCondition;
	}

	void copyFrom(ConditionalFormattingValueCollection rhs, CopyOptions options, int formatConditionOffset, int originalSheetId)
	{
		iconSet = rhs.iconSet;
		for (int i = 0; i < rhs.getCount(); i++)
		{
			ConditionalFormattingValue rhscfv = rhs.get(i);
			// The copy is bound to this collection's condition, not the source's, so later
			// evaluation reads this condition's data.
			ConditionalFormattingValue lhscfv = new ConditionalFormattingValue(formatCondition);
			lhscfv.copyFrom(rhscfv, options, formatConditionOffset, originalSheetId);
			CollectionUtils.add(InnerList, lhscfv);
		}
	}

	/// <summary>
	/// Represents a <see cref="ConditionalFormattingValue"/> object in array collection
	///</summary>
	/// <param name="index">index of <see cref="ConditionalFormattingValue"/></param>
	/// <returns><see cref="ConditionalFormattingValue"/> object</returns>
	@Override
	public ConditionalFormattingValue get(int index)
	{
		return InnerList.get(index);
	}

	void add(ConditionalFormattingValue value)
	{
		// With iconSet set, an entry whose current type is 1 or 2 is refused with CellsException
		// and the list stays unchanged.
		if (iconSet && (value.getType() == 1 || value.getType() == 2))
			throw new CellsException(2, "Cannot add a CFVO with type FormatConditionValueType.Max or FormatConditionValueType.Min to IconSet's CFVOS.");
		CollectionUtils.add(InnerList, value);
	}

}
