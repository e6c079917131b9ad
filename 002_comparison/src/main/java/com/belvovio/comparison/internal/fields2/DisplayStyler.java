/*
 * Adds display: block to whatever element the rule styles, ignoring the element itself.
 */
package com.belvovio.comparison.internal.fields2;

final class DisplayStyler extends CssElementRule
{
	@Override
	protected final void applyStyles(HtmlElement target, CssStyleList props)
	{
		props.add(new CssProperty("display", CssValue.BLOCK));
	}
}
