/*
 * Styles superscript text with vertical-align super and normal line height, and its separate
 * font-size hook contributes a smaller font size.
 */
package com.belvovio.comparison.internal.fields2;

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
