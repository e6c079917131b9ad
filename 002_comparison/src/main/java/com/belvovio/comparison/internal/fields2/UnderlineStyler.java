package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.CssProperty;

import com.belvovio.comparison.internal.c.a.h.c.events.CssElementRule;

/**
 * Adds only an underline text decoration, wrapped in a CssValueWrapper.
 */
final class UnderlineStyler extends CssElementRule
{
	@Override
	protected final void applyStyles(HtmlElement unused, CssStyleList props)
	{
		props.add(new CssProperty("text-decoration", new CssValueWrapper(CssValue.UNDERLINE)));
	}
}
