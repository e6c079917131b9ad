/*
 * Adds display: block to the element's style list, whatever the element or its attributes.
 */
package com.belvovio.comparison.internal.fields2;

final class ElementDisplayStyler extends CssElementRule
{
    @Override
    protected final void applyStyle(final HtmlElement htmlElement, final CssStyleList cssStyleList) {
        cssStyleList.add(new CssProperty("display", CssValue.BLOCK));
    }
}
