package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.runtime.base.StringUtils;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Filter based on attribute value.
public class AttributeValueFilter extends Matcher
{
	private final String attributeName;
	private final String attributeValue;

	/// Initializes a new instance of the <see cref="AttributeValueFilter"/> class.
	/// <param name="name">The name.</param>
	/// <param name="value">The value.</param>
	public AttributeValueFilter(String name, String value)
	{
		this.attributeName = name;
		this.attributeValue = value;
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
			AttrImpl attr = ((XmlElement2)context.getElement()).getAttributes().getNamedItem(this.attributeName);
			// A missing attribute is a non-match whatever the expected value is.
			if (attr == null)
				return false;

			// The value comparison is left to StringUtils.areEqual, with no trimming here.
			return StringUtils.areEqual(attr.getValue(), this.attributeValue);
		}

		// Nodes that are not elements never match.
		return false;
	}

	@Override public boolean test(Object obj)
	{
		// An argument that is not a ParseContext throws ClassCastException.
		return matches((ParseContext)obj);
	}
}
