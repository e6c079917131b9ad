package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.html.HtmlInputElement;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.runtime.base.StringUtils;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Filter based on type name.
public class TypeNameFilter extends Matcher
{
	private final String[] names;

	/// Initializes a new instance of the <see cref="TypeNameFilter"/> class.
	///
	/// param names       The names.
	public TypeNameFilter(String... names)
	{
		this.names = names;
	}

	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// The cast requires an HtmlInputElement, and any other element throws ClassCastException.
		String type = ((HtmlInputElement)context.getElement()).getType();
		for (String name : this.names)
		{
			// Names are compared through StringUtils.areEqual with no case folding here, and any
			// one equal name matches.
			if (StringUtils.areEqual(name, type))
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
