package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Filter based on parent names.
public class ParentNameFilter extends Matcher
{
	private final HtmlElementName[] matchers;

	/// Initializes a new instance of the <see cref="ParentNameFilter"/> class.
	/// <param name="names">The names.</param>
	public ParentNameFilter(HtmlElementName... names)
	{
		this.matchers = names;
	}

	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// node type 1: element
		if (context.getElement().getFirstChild() != null && context.getElement().getFirstChild().getNodeType() == 1)
		{
			// The name is read from the element's first child, and the cast relies on that child
			// having node type 1.
			XmlElement2 el = (XmlElement2)context.getElement().getFirstChild();
			for (HtmlElementName name : this.matchers)
			{
				// The tag is compared by hash key, and any one configured name is enough.
				if (name.equalsByHash(el.tagNameKey))
					return true;
			}
		}

		// A missing first child, or one that is not an element, never matches.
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
