package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Filter based on type mask.
public class MaskFilter extends Matcher
{
	private final int mask;

	/// Initializes a new instance of the <see cref="MaskFilter"/> class.
	/// <param name="mask">The mask.</param>
	public MaskFilter(int mask)
	{
		// A zero mask makes every input match.
		this.mask = mask;
	}

	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// All mask bits must be set and extra bits are ignored, so mask 0x6 matches 0x7 but not
		// 0x4.
		return (this.mask & context.getInput().getTypeMask()) == this.mask;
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
