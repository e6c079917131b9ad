package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Filter based on element's node type.
public class NodeTypeFilter extends Matcher
{
	private int[] nodeTypes = new int[0];

	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// The element's node type must equal one of the listed types, and an empty list never
		// matches.
		for (int type : nodeTypes)
		{
			if (context.getElement().getNodeType() == type)
				return true;
		}

		return false;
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
