package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Filter based on parent types.
public class ParentTypeFilter extends Matcher
{
	private final int[] typeIds;

	/// Initializes a new instance of the <see cref="ParentTypeFilter"/> class.
	/// <param name="ids">The ids.</param>
	public ParentTypeFilter(int... ids)
	{
		// The varargs array is kept as given, not copied.
		this.typeIds = ids;
	}

	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// The input's parent type id must equal one of the ids, and an empty list never matches.
		for (int cur : this.typeIds)
		{
			if (cur == context.getInput().getParentTypeId())
				return true;
		}

		return false;
	}

	/// Matchers test method.
	/// <param name="obj">The object.</param>
	/// The matching result.
	@Override
	public boolean test(Object obj)
	{
		return matches((ParseContext)obj);
	}
}
