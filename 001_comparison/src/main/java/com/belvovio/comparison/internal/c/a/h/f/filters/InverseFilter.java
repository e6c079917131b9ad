package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Inverse filter.
public class InverseFilter extends Matcher
{
	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// This matches only when the list state is disabled, and no other context state is read.
		return !context.getListState().isEnabled();
	}

	/// Matchers test method.
	/// <param name="obj">The object.</param>
	/// The matching result.
	@Override public boolean test(Object obj)
	{
		return matches((ParseContext)obj);
	}
}
