package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.CssProperty;

import com.belvovio.comparison.internal.c.a.h.c.events.CssElementRule;

/**
 * Same output as BlockDisplayStyler: display block for every element.
 */
final class ElementDisplayStyler extends CssElementRule
{
    @Override
    protected final void applyStyle(final HtmlElement htmlElement, final CssStyleList cssStyleList) {
        cssStyleList.add(new CssProperty("display", CssValue.BLOCK));
    }
}
