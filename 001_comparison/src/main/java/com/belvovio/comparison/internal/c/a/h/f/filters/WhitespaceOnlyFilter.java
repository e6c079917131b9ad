package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Filter based on subsequent white-space only content.
public class WhitespaceOnlyFilter extends Matcher
{
	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// Block or wrapped contexts match without looking at any text.
		if (context.isInBlock() || context.isWrapped())
		{
			return true;
		}

		// walk back through previous contexts that share the same next context
		ParseContext prev = context;
		while (prev.getPrevious() != null && context.getNext() == prev.getPrevious().getNext())
			prev = prev.getPrevious();

		// The scan starts after the earliest context found, at its offset plus its end offset.
		int offset = prev.getOffset() + prev.getEndOffset();
		String text = prev.getSpan().getBuffer().substring(offset, prev.getSpan().getBuffer().getLength() - offset);
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			// Only space, '\r' and '\n' count as white space, so a tab fails. Empty remaining text
			// matches.
			if ((ch != ' ' && ch != '\r' && ch != '\n'))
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
