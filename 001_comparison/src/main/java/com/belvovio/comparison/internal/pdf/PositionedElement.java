/*
 * Hyperlink subtype exposing read-only bounds element and page index.
 */
package com.belvovio.comparison.internal.pdf;

public final class PositionedElement extends Hyperlink {
    private BaseElement bounds;
    private int pageIndex;

    public BaseElement getBounds() {
        return bounds;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
