/*
 * Adds a bold font-weight property for every element the rule styles, without reading the element.
 */
package com.belvovio.comparison.internal.fields2;

final class BoldStyler extends CssElementRule
{
	@Override
	protected final void applyStyles(HtmlElement unused, CssStyleList props)
	{
		props.add(new CssProperty("font-weight", CssValue.BOLD));
	}
}
