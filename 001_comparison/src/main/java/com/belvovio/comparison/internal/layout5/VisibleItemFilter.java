/*
 * Filter accepting comparison sessions whose document the source element contains and that are not
 * in document page mode; accept casts its argument to ComparisonSession.
 */
package com.belvovio.comparison.internal.layout5;

class VisibleItemFilter implements Filter {
    private final ComparisonElement source;

    public VisibleItemFilter(ComparisonElement source) {
        this.source = source;
    }

    public final boolean matchesItem(ComparisonSession session) {
        return this.source.containsDocument(session.getDocument()) && !session.isDocumentPageMode();
    }

    @Override
    public boolean accept(Object item) {
        return this.matchesItem((ComparisonSession) item);
    }
}
