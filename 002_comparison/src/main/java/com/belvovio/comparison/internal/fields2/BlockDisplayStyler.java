/*
 * Adds a display: block property to the style list of every element this rule handles.
 */
package com.belvovio.comparison.internal.fields2;

final class BlockDisplayStyler extends CssElementRule
{
    @Override
    protected final void applyStyle(final HtmlElement htmlElement, final CssStyleList cssStyleList) {
        cssStyleList.add(new CssProperty("display", CssValue.BLOCK));
    }
}
