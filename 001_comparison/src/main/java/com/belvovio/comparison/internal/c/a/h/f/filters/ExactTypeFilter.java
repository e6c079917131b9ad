package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Filter based on exact type match.
public class ExactTypeFilter extends Matcher
{
	private final int expected;

	/// Initializes a new instance of the <see cref="ExactTypeFilter"/> class.
	/// <param name="expectedType">The expected type.</param>
	public ExactTypeFilter(int expectedType)
	{
		// Exactly one type code is accepted.
		this.expected = expectedType;
	}

	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// This compares the type code, not the type id or the type mask that other filters read.
		return context.getInput().getTypeCode() == this.expected;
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
