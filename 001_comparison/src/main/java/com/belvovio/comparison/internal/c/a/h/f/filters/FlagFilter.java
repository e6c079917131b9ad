package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Filter based on parse context flag.
public class FlagFilter extends Matcher
{
	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// Only the line-start flag decides, and the element and input are not read.
		return context.isAtLineStart();
	}

	/// Matchers test method.
	/// <param name="obj">The object.</param>
	/// The matching result.
	@Override public boolean test(Object obj)
	{
		// An argument that is not a ParseContext throws ClassCastException.
		return matches((ParseContext)obj);
	}
}
