/*
 * Adds a font-style declaration to the builder and ignores the given style source.
 */
package com.belvovio.comparison.internal.css;

final class FontStyleRule extends StyleRule
{
	@Override
	protected final void applyFontStyle(StyleSource style, CssValueBuilder valueBuilder)
	{
		valueBuilder.add(new CssDeclaration("font-style", CssValueType.FONT_STYLE_VALUE));
	}
}
