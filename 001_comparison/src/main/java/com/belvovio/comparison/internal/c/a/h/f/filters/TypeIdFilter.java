package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Filter based on parse context flags.
public class TypeIdFilter extends Matcher
{
	/**
	 * The varargs array is kept as given, so later changes to that array by the caller show up
	 * here.
	 */
	private final int[] typeIds;

	/// Initializes a new instance of the <see cref="TypeIdFilter"/> class.
	/// <param name="ids">The ids.</param>
	public TypeIdFilter(int... ids)
	{
		this.typeIds = ids;
	}

	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// The input's type id must equal one of the ids, duplicates are harmless, and an empty
		// list never matches.
		for (int cur : this.typeIds)
		{
			if (cur == context.getInput().getTypeId())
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
