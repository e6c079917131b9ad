package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.CssProperty;

import com.belvovio.comparison.internal.c.a.h.c.events.CssElementRule;

/**
 * Sets bold weight and adds no other property.
 */
final class BoldStyler extends CssElementRule
{
	@Override
	protected final void applyStyles(HtmlElement unused, CssStyleList props)
	{
		props.add(new CssProperty("font-weight", CssValue.BOLD));
	}
}
