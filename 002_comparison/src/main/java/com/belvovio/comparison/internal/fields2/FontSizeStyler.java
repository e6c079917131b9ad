/*
 * Adds a font-size of smaller for every element the rule styles; the element is not read.
 */
package com.belvovio.comparison.internal.fields2;

final class FontSizeStyler extends CssElementRule
{
	@Override
	protected final void applyStyles(HtmlElement unused, CssStyleList props)
	{
		props.add(new CssProperty("font-size", CssValue.SMALLER));
	}
}
