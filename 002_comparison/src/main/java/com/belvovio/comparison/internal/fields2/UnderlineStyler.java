/*
 * Adds an underline text-decoration, wrapped in a CssValueWrapper, to every element the rule
 * styles.
 */
package com.belvovio.comparison.internal.fields2;

final class UnderlineStyler extends CssElementRule
{
	@Override
	protected final void applyStyles(HtmlElement unused, CssStyleList props)
	{
		props.add(new CssProperty("text-decoration", new CssValueWrapper(CssValue.UNDERLINE)));
	}
}
