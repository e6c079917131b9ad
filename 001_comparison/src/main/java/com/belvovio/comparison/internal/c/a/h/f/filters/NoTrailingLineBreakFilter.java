package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// filter that excludes text sequences with trailing line break (other than non-white character).
public class NoTrailingLineBreakFilter extends Matcher
{
	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		String text = context.getSpan().getBuffer().toString();
		// Only trailing spaces are skipped, and the first other char decides. "ab\r\n  " gives
		// false, while "ab\n" and "ab\t" give true.
		for (int i = text.length() - 1; i >= 0; i--)
		{
			if (text.charAt(i) == ' ')
				continue;

			if (text.charAt(i) == '\n' && i > 0 && text.charAt(i - 1) == '\r')
				return false;

			return true;
		}

		// An empty or all-space buffer does not match.
		return false;
	}

	/// Matchers test method.
	/// <param name="obj">The object.</param>
	/// The matching result.
	@Override public boolean test(Object obj)
	{
		return matches((ParseContext)obj);
	}
}
