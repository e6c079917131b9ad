package com.belvovio.comparison.internal.layout5;

/**
 * Filter that accepts hidden cells.
 */
class HiddenCellFilter
	implements com.belvovio.comparison.internal.layout5.Filter
{
	/**
	 * Checks whether the element is hidden.
	 * @param cell Element to check.
	 * @return True if accepted; otherwise, false.
	 */
	public final boolean isHidden(ComparisonElement cell)
	{
		return cell.getBooleanPair(TypeTags.objectTag4.copy()).isSet();
	}

	@Override
	public boolean check(Object value)
	{
		return isHidden((ComparisonElement) value);
	}
}
