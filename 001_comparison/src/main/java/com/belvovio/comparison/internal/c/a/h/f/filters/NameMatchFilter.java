package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Matches the element by name.
public class NameMatchFilter extends Matcher
{
	private final HtmlElementName[] matchers;

	/// Initializes a new instance of the <see cref="NameMatchFilter"/> class.
	/// <param name="names">The names.</param>
	public NameMatchFilter(HtmlElementName... names)
	{
		this.matchers = names;
	}

	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// node type 1: element
		if (context.getElement().getNodeType() == 1)
		{
			// The node type 1 check guards this cast.
			XmlElement2 el = (XmlElement2)context.getElement();
			for (HtmlElementName name : this.matchers)
			{
				// Names are compared by hash key against tagNameKey, not by string, and any one
				// match is enough.
				if (name.equalsByHash(el.tagNameKey))
					return true;
			}
		}

		// Nodes that are not elements, and empty name lists, never match.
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
