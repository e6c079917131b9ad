/*
 * Fills two span values of a comparison element from the first node of its layout. The node's
 * position is measured against the element's dateTag12 value and stored under listTag40. The
 * node's bounds are measured against dateTag13 and stored under listTag41.
 */
package com.belvovio.comparison.internal.layout5;

final class LayoutApplier {
    /**
     * Computes two span values of the element from the first node of its layout; an empty node
     * value gives an empty span.
     *
     * @param calendar The element to update.
     */
    final void applyLayout(ComparisonElement calendar) {

        // The element's settings supply computeSpan, which is where each span is actually
        // measured.
        final CalendarRule cfg = calendar.getSettings();
        // The layout may have no first node; a null here is replaced by the empty date below
        // rather than causing a failure.
        final ComparisonNode first = calendar.getLayout().getNode(0);

        final com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime axisMin5 = (first != null ? first.getPosition5() : com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime.EMPTY).copy();
        final com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime axisMax5 = (first != null ? first.getBounds() : com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime.EMPTY).copy();

        // Taken both when there is no first node and when the node's position itself equals the
        // empty date; in either case an empty bound is stored.
        if (com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime.areEqual(axisMin5, com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime.EMPTY)) {
            calendar.setValue(TypeTags.listTag40.toKey(), calendar.wrap(com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound.EMPTY.copy()).unwrap());
        } else {
            // computeSpan always receives the value that is not less as its first argument. If the
            // node position is less than dateTag12, the arguments are swapped and the result is
            // negated, so the sign of the stored span records the direction.
            calendar.setValue(TypeTags.listTag40.toKey(), (com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime.isLess(axisMin5, calendar.getValue(TypeTags.dateTag12))
                    ? calendar.wrap(com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound.negate(cfg.computeSpan(calendar.getValue(TypeTags.dateTag12).copy(), axisMin5.copy())).copy())
                    : calendar.wrap(cfg.computeSpan(axisMin5.copy(), calendar.getValue(TypeTags.dateTag12).copy()).copy())).unwrap());
        }

        // Same rule as for the position, using the node bounds against dateTag13.
        if (com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime.areEqual(axisMax5, com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime.EMPTY)) {
            calendar.setValue(TypeTags.listTag41.toKey(), calendar.wrap(com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound.EMPTY.copy()).unwrap());
        } else {
            calendar.setValue(TypeTags.listTag41.toKey(), (com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime.isLess(axisMax5, calendar.getValue(TypeTags.dateTag13))
                    ? calendar.wrap(com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound.negate(cfg.computeSpan(calendar.getValue(TypeTags.dateTag13).copy(), axisMax5.copy())).copy())
                    : calendar.wrap(cfg.computeSpan(axisMax5.copy(), calendar.getValue(TypeTags.dateTag13).copy()).copy())).unwrap());
        }
    }
}
