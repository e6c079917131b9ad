/*
 * Provides the element tests behind its two predicate adapters: isGrouped returns an element's
 * dirty flag, and isKindFour checks for type kind 4. The no-argument constructor sets useRowId to
 * false.
 */
package com.belvovio.comparison.internal.layout5;

class NodeFilter implements Releasable {
    private final boolean useRowId;

    NodeFilter() {
        this(false);
    }

    NodeFilter(boolean useRowId) {
        this.useRowId = useRowId;
    }

    final boolean isGrouped(Element2 element) {
        return element.isDirty();
    }

    final boolean isKindFour(Element2 element) {
        return element.getTypeKind() == 4;
    }

    private static class DefaultNodeFilter extends FilteredList {
        public DefaultNodeFilter() {
            // FilteredList receives the negation of VisibilityFilter3.
            super(new NotPredicate<>(new VisibilityFilter3()));
        }
    }
}
