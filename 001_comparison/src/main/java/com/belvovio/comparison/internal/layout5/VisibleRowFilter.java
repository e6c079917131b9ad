/*
 * A filtered list whose fixed check accepts an element only when it is non-null, its integer tag
 * is nonzero, its boolean tag is false and its pair tag is set.
 */
package com.belvovio.comparison.internal.layout5;

/**
 * Filter of rows used.
 */
class VisibleRowFilter extends
	com.belvovio.comparison.internal.layout5.FilteredList
{
	/**
	 * Initializes a new instance of the class.
	 */
	public VisibleRowFilter()
	{
		super(new RowCheck());
	}

	/**
	 * Check used internally.
	 */
	private static class RowCheck
		implements
		com.belvovio.comparison.internal.layout5.Filter
	{
		public final boolean accepts(ComparisonElement element)
		{
			// The tests short-circuit left to right, so a null element returns false before any
			// lookup.
			return element != null && element.getValue(Integer.class, TypeTags.integerTag0.copy()) != 0
					&& !element.getValue(Boolean.class, TypeTags.booleanTag33.copy())
					&& element.getValue(BooleanPair.class, TypeTags.objectTag110.copy()).isSet();
		}

		@Override
		public boolean check(Object value)
		{
			return accepts((ComparisonElement) value);
		}
	}
}
