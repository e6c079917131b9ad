package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Filter to test if an element is followed by a line break.
public class TrailingSpaceFilter extends Matcher
{
	private final int[] flagMasks;

	/// Initializes a new instance of the <see cref="TrailingSpaceFilter"/> class.
	/// <param name="masks">The flag masks.</param>
	public TrailingSpaceFilter(int... masks)
	{
		flagMasks = masks;
	}

	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// need to test previous, and that it's a white-space
		for (; context.getPrevious() != null && (context.getPrevious().getCurrentRule().getFlags() & 0x10000) == 0x10000; context = context.getPrevious())
			;

		// After skipping back over predecessors whose rule carries flag 0x10000, having no
		// predecessor left means no match.
		if (context.getPrevious() == null)
			return false;

		boolean needSpace = false;
		// One mask whose bits are all set in the previous rule's flags is enough. Mask 0x3 needs
		// both bits, mask 0 always passes, and an empty list never matches.
		for (int mask : flagMasks)
		{
			if ((context.getPrevious().getCurrentRule().getFlags() & mask) == mask)
			{
				needSpace = true;
				break;
			}
		}

		if (!needSpace)
			return false;

		String text = context.getSpan().getBuffer().substring(context.getOffset(), context.getSpan().getBuffer().getLength() - context.getOffset());

		// Any char other than space, '\n' or '\r' fails, so a tab counts as content. Empty text
		// matches.
		for (int i = text.length() - 1; i >= 0; i--)
		{
			if ((text.charAt(i) != ' ' && text.charAt(i) != '\n' && text.charAt(i) != '\r'))
				return false;
		}

		return true;
	}

	/// Matchers test method.
	/// <param name="obj">The object.</param>
	/// The matching result.
	@Override public boolean test(Object obj)
	{
		return matches((ParseContext)obj);
	}
}
