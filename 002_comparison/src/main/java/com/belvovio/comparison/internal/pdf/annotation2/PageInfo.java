/*
 * Immutable value holding a text span's start and end points plus an order number, all fixed in
 * the constructor.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.bundled.core.pd.impl.runtime.lang.ValueObject;
import com.belvovio.comparison.internal.bundled.core.pd.impl.text.TextPoint;

class PageInfo extends ValueObject {
    private final TextPoint startPoint;

    private final TextPoint endPoint;

    private final int order;

    /**
     * Stores the references as given; no null checks and no ordering between start and end are
     * enforced.
     */
    public PageInfo(TextPoint startPoint, TextPoint endPoint, int order) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.order = order;
    }

    public TextPoint getStartPoint() {
        return startPoint;
    }

    public TextPoint getEndPoint() {
        return endPoint;
    }

    public int getOrder() {
        return order;
    }
}
