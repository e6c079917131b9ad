package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.CssProperty;

import com.belvovio.comparison.internal.c.a.h.c.events.CssElementRule;

/**
 * Renders the element as a block box and sets nothing else.
 */
final class DisplayStyler extends CssElementRule
{
	@Override
	protected final void applyStyles(HtmlElement target, CssStyleList props)
	{
		props.add(new CssProperty("display", CssValue.BLOCK));
	}
}
