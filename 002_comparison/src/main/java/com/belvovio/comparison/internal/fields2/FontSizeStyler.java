package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.CssProperty;

import com.belvovio.comparison.internal.c.a.h.c.events.CssElementRule;

/**
 * Shrinks the font one step relative to the parent and sets nothing else.
 */
final class FontSizeStyler extends CssElementRule
{
	@Override
	protected final void applyStyles(HtmlElement unused, CssStyleList props)
	{
		props.add(new CssProperty("font-size", CssValue.SMALLER));
	}
}
