/*
 * Adds font-style: italic to the element's style list, whatever the element's attributes are.
 */
package com.belvovio.comparison.internal.fields2;

final class ItalicStyler extends CssElementRule
{
    @Override
    protected final void applyStyle(final HtmlElement htmlElement, final CssStyleList cssStyleList) {
        cssStyleList.add(new CssProperty("font-style", CssValue.ITALIC));
    }
}
