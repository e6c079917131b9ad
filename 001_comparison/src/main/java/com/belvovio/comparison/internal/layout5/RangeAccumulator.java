/*
 * Keeps two lazily computed summaries of a group of layout nodes and reuses each until its flag is
 * consumed. accumulate combines the TOP, LEFT, BOTTOM and RIGHT magnitudes of every member, taking
 * a member's child group through that group's own accumulator instead of the member's numbers.
 * apply walks the members, brings child accumulators up to date first, counts ranged members,
 * tracks the visible leaf with the latest date, and writes UPPER_DATE and LOWER_DATE onto the
 * group's owner. The dirty and applied flags make each result computed once; consumeDirty and
 * consumeApplied clear them so the next read recomputes.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

// Bounds and extents over a RecordGroup
class RangeAccumulator {
    private final RecordGroup items;
    /**
     * Set after accumulate finishes a pass; while true, the bound getters return the stored values
     * without recomputing.
     */
    private boolean dirty;
    /**
     * Set at the end of apply; while true, apply returns immediately.
     */
    private boolean applied;
    /**
     * Visible leaf with the latest DATE found during apply, possibly taken from a nested group;
     * null when none qualified.
     */
    private LayoutNode bestItem;
    /**
     * Latest candidate date so far; reset to MIN_VALUE at the start of apply and read by the
     * parent group's accumulator through observer.
     */
    private com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime bestValue = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime();
    /**
     * The four bounds are reset to ZERO and rebuilt by accumulate, and the getters return these
     * fields themselves.
     */
    private com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound top = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound();
    private com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound left = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound();
    private com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound right = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound();
    private com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound bottom = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound();

    /**
     * Scratch state for one apply pass: the count of ranged members plus running min and max
     * dates, with every get and set going through duplicate().
     */
    private static final class Cursor {
        private int count;

        public final int getCount() {
            return this.count;
        }

        public final void setCount(final int value) {
            this.count = value;
        }

        private com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime min = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime();

        public final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime getMin() {
            return min.duplicate();
        }

        public final void setMin(final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime value) {
            min = value.duplicate();
        }

        private com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime max = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime();

        public final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime getMax() {
            return max.duplicate();
        }

        public final void setMax(final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime value) {
            max = value.duplicate();
        }
    }

    /**
     * Accumulates bounding boxes from owned items
     */
    public RangeAccumulator(RecordGroup items) {
        this.items = items;
    }

    /**
     * Writes the member's candidate pair into the one-element arrays. An unranged member yields
     * its DATE for both and is neither counted nor ranked; a ranged one yields UPPER_DATE as min
     * and LOWER_DATE as max and bumps the count.
     */
    private void resolveBest(LayoutNode item, Cursor state, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[] min, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[] max) {
        if (!item.hasRange()) {
            min[0] = item.getValue(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.class, TypeTags.DATE.getKey()).duplicate();
            max[0] = min[0].duplicate();
            return;
        }

        state.setCount(state.getCount() + 1);
        min[0] = item.getValue(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.class, TypeTags.UPPER_DATE.getKey()).duplicate();
        max[0] = item.getValue(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.class, TypeTags.LOWER_DATE.getKey()).duplicate();
        // A ranged leaf competes for best with its own DATE, but only when visible and strictly
        // later than the current best, so the first of equal dates wins.
        if (item.getChildren().size() == 0) {
            final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime rank = item.getValue(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.class, TypeTags.DATE.getKey());

            if (!item.isHidden()) {
                if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.isAfter(rank.duplicate(), bestValue.duplicate()))
                {
                    this.bestValue = rank.duplicate();
                    this.bestItem = item;
                }
            }
            return;
        }

        // A ranged item with children takes its candidate from its child group's observer rather
        // than from its own DATE.
        final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime minDate = item.getChildren().observer.bestValue.duplicate();
        if (!item.isHidden()) {
            if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.isAfter(minDate.duplicate(), bestValue.duplicate()))
            {
                this.bestValue = minDate.duplicate();
                // The recorded best item is the nested leaf, not this member, and it may be null
                // if the child group found none.
                this.bestItem = item.getChildren().observer.bestItem;
            }
        }
    }

    public final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound getTop() {
        accumulate();
        return top;
    }

    public final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound getBottom() {
        accumulate();
        return bottom;
    }

    public final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound getLeft() {
        accumulate();
        return left;
    }

    public final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound getRight() {
        accumulate();
        return right;
    }

    private void updateBounds(LayoutNode item, Cursor state) {
        // Child groups are applied first so their owner dates and best values are set before this
        // member is read; a child already applied keeps its earlier result because of its applied
        // flag.
        if (item.getChildren().size() > 0) {
            item.getChildren().observer.apply();
        }

        final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime min = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime();
        final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime max = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime();
        final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[] minOut = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[]{min};
        final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[] maxOut = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[]{max};
        this.resolveBest(item, state, minOut, maxOut);
        final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime candidateMin = minOut[0].duplicate();
        final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime candidateMax = maxOut[0].duplicate();
        // Both running values keep the latest date seen: state max follows the min candidates and
        // state min follows the max candidates, e.g. ranged members with UPPER_DATE d1 then a
        // later d2 leave state max at d2.
        if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.isAfter(candidateMin, state.getMax()))
        {
            state.setMax(candidateMin.duplicate());
        }
        if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.isAfter(candidateMax, state.getMin()))
        {
            state.setMin(candidateMax.duplicate());
        }
    }

    /**
     * Returns at once while dirty is set; otherwise resets all four bounds to ZERO and combines
     * every member into them.
     */
    private void accumulate() {
        if (this.dirty) {
            return;
        }
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO.assignTo(top);
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO.assignTo(left);
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO.assignTo(bottom);
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO.assignTo(right);
        final RecordGroup agg = items;
        final Iterator iterator1 = agg.iterator();
        try {
            while (iterator1.hasNext()) {
                final LayoutNode it = (LayoutNode) iterator1.next();
                {
                    // A member with children contributes its child group's combined bounds, which
                    // runs that group's own cached accumulate, instead of its own TOP, LEFT,
                    // BOTTOM and RIGHT numbers.
                    if (it.getChildren().size() > 0) {
                        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.combine(top, it.getChildren().observer.getTop()).assignTo(top);
                        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.combine(left, it.getChildren().observer.getLeft()).assignTo(left);
                        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.combine(bottom, it.getChildren().observer.getBottom()).assignTo(bottom);
                        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.combine(right, it.getChildren().observer.getRight()).assignTo(right);
                    } else {
                        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.combine(top, it.getNumber(TypeTags.TOP.getKey()).getMagnitude()).assignTo(top);
                        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.combine(left, it.getNumber(TypeTags.LEFT.getKey()).getMagnitude()).assignTo(left);
                        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.combine(bottom, it.getNumber(TypeTags.BOTTOM.getKey()).getMagnitude()).assignTo(bottom);
                        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.combine(right, it.getNumber(TypeTags.RIGHT.getKey()).getMagnitude()).assignTo(right);
                    }
                }
            }
        } finally {
            // A closeable iterator is disposed in finally, so it is released even if reading a
            // member throws.
            if (com.belvovio.comparison.internal.core.engine.layout.base.BitOps.Iterables.isInstance(iterator1, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.CloseableIterator.class)) {
                ((com.belvovio.comparison.internal.core.engine.layout.base.Defaults.CloseableIterator) iterator1).dispose();
            }
        }
        // Set only after a full pass; an exception mid-loop leaves dirty false, so the next getter
        // starts again from ZERO.
        this.dirty = true;
    }

    /**
     * Returns whether stored bounds existed and clears the flag, so the next bound getter
     * recomputes.
     */
    public final boolean consumeDirty() {
        final boolean v = this.dirty;
        this.dirty = false;
        return v;
    }

    /**
     * Does nothing once applied; consumeApplied must be called to allow a recompute.
     */
    final void apply() {
        final LayoutNode parent = items.getOwner();
        if (this.applied) {
            return;
        }

        final Cursor state = new Cursor();
        // Both running dates start at MIN_VALUE, so the first candidate later than that replaces
        // them.
        state.setMax(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.MIN_VALUE.duplicate());
        state.setMin(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.MIN_VALUE.duplicate());
        this.bestItem = null;
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.MIN_VALUE.copyTo(bestValue);

        final RecordGroup agg = items;
        final Iterator iterator1 = agg.iterator();
        try {
            while (iterator1.hasNext()) {
                final LayoutNode col = (LayoutNode) iterator1.next();
                {
                    this.updateBounds(col, state);
                }
            }
        } finally {
            if (com.belvovio.comparison.internal.core.engine.layout.base.BitOps.Iterables.isInstance(iterator1, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.CloseableIterator.class)) {
                ((com.belvovio.comparison.internal.core.engine.layout.base.Defaults.CloseableIterator) iterator1).dispose();
            }
        }
        // With no ranged member the owner gets EMPTY for both dates, even if unranged members
        // exist.
        if (state.getCount() == 0) {
            parent.setValue(TypeTags.UPPER_DATE.getKey(), com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.EMPTY.duplicate());
            parent.setValue(TypeTags.LOWER_DATE.getKey(), com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.EMPTY.duplicate());
        } else {
            // A collapsed owner whose members are all ranged takes its range from the best leaf
            // instead, e.g. three ranged members out of three use bestItem's dates while two out
            // of three keep the running values; if no visible leaf was found bestItem is null and
            // the running values stay.
            if (parent.isCollapsed() && state.getCount() == items.size()) {
                if (this.bestItem != null) {
                    state.setMax(bestItem.getDate(TypeTags.UPPER_DATE).duplicate());
                    state.setMin(bestItem.getDate(TypeTags.LOWER_DATE).duplicate());
                }
            }

            parent.setValue(TypeTags.UPPER_DATE.getKey(), state.getMax().duplicate());
            parent.setValue(TypeTags.LOWER_DATE.getKey(), state.getMin().duplicate());
        }

        this.applied = true;
    }

    /**
     * Returns whether apply had run and clears the flag so the next apply recomputes.
     */
    public final boolean consumeApplied() {
        final boolean a = this.applied;
        this.applied = false;
        return a;
    }
}
