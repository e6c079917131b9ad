package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.CssProperty;

import com.belvovio.comparison.internal.c.a.h.c.events.CssElementRule;

/**
 * Superscript: raised baseline, normal line height, and a font one step smaller than the parent's.
 */
final class SuperscriptStyler extends CssElementRule
{
	@Override
	protected final void applyStyles(HtmlElement unused, CssStyleList props)
	{
		props.add(new CssProperty("vertical-align", CssValue.SUPER));
		props.add(new CssProperty("line-height", CssValue.NORMAL));
	}

	@Override
	protected final void applyFontSize(HtmlElement unused, CssStyleList props)
	{
		props.add(new CssProperty("font-size", CssValue.SMALLER));
	}
}
