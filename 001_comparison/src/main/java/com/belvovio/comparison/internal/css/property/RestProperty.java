package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.core.markup.html.css.mediaquery.DeclarationBlock;
import com.belvovio.comparison.internal.core.markup.html.css.mediaquery.LexicalUnits;
import com.belvovio.comparison.internal.core.markup.html.css.platform.lang.collections.generic.ItemSet;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.ShorthandPropertyBase;
import com.belvovio.comparison.internal.core.markup.html.css.kind.PropertyKind;

/**
 * A Parser for the style `rest`.
 */
public class RestProperty extends ShorthandPropertyBase
{
	/**
	 * Gets the name of the property.
	 *
	 * @return The name of the property.
	 */
	public String getPropertyName()
	{
		return "rest";
	}

	/**
	 * Gets the type of this property.
	 *
	 * @return The type of the property.
	 */
	public PropertyKind getValueType()
	{
		return PropertyKind.REST;
	}

	/**
	 * Gets a value indicating whether the style sheet property should be
	 * inherited.
	 *
	 * @return The inherited flag.
	 */
	public boolean isInherited()
	{
		return false;
	}

	public void expandShorthand(ParseContext context, DeclarationBlock sink, CssReader reader, boolean important)
	{
		// With two or more tokens, the first goes to rest-before and the second to rest-after; any
		// further tokens are ignored. For example, "rest: weak strong" gives before=weak and
		// after=strong.
		if (reader.getNext() != null)
		{
			ItemSet parts = LexicalUnits.toList(reader);
			setSubProperty(sink, "rest-before", (CssReader)parts.get_Item(0), important);
			setSubProperty(sink, "rest-after", (CssReader)parts.get_Item(1), important);
		}
		else
		{
			// A single token sets both sides. For example, "rest: medium" makes both medium.
			setSubProperty(sink, "rest-before", reader, important);
			setSubProperty(sink, "rest-after", reader, important);
		}
	}
}
