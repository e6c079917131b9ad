/*
 * Recomputes the start and finish dates of the items pending in the operation state, runs a
 * ConstraintSolver over them and lays out the element tree again. onExecute fixes the order:
 * processItems writes routed or recalculated dates onto each pending item and lays out the root,
 * the solver runs over the pending queue, and releaseItems rebuilds the leftItems map, keyed by
 * each item's integerTag0 value, from visible, active and pending items. Only after that is the
 * operation state reset and the root's dateTag13 copied to the context's finishDate. onPrepare
 * seeds the root with the context's start and finish dates.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Bound;
import com.belvovio.comparison.internal.layout5.runtime.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Disposable;
import com.belvovio.comparison.internal.layout5.runtime.lang.Iterables;

import java.util.Iterator;

/**
 * Recomputes the date values of the pending items, runs the constraint
 * solver and lays out the element tree again.
 */
class RevisionResolver extends SelectionTask {
    /**
     * Rebuilds leftItems in three passes whose order matters: the visible pass adds its entries
     * first, the active pass adds only keys not yet present, and mergeItem later skips any item
     * whose key is already there.
     */
    private void releaseItems() {
        leftItems.clear();
        // Both filtered passes below read this one snapshot of getItems.
        ItemCollection items = new ItemCollection<>(getItems());
        Iterator visibleLeft = ValueHelper.filter(items, new VisibilityFilter()).toIterator();
        try {
            while (visibleLeft.hasNext()) {
                ComparisonElement item = (ComparisonElement) visibleLeft.next();
                // Items with a positive integerTag50 are recorded unchanged; the others need
                // integerTag71 equal to 1 or an active linked child before dateTag38 and dateTag39
                // are copied into dateTag12 and dateTag13.
                if (item.getValue(TypeTags.integerTag50.getKey()).intValue() > 0) {
                    leftItems.addItem(item.getValue(TypeTags.integerTag0.getKey()), item);
                    continue;
                }
                if (item.getValue(TypeTags.integerTag71.getKey()).intValue() == 1 || hasMatchingChild(item)) {
                    item.setValue(TypeTags.dateTag12.getKey(),
                            item.getDate(TypeTags.dateTag38).copy());
                    item.setValue(TypeTags.dateTag13.getKey(),
                            item.getDate(TypeTags.dateTag39).copy());
                    leftItems.addItem(item.getValue(TypeTags.integerTag0.getKey()), item);
                }
            }
        } finally {
            // Iterators may hold resources that must be released.
            if (Iterables.is(visibleLeft, Disposable.class)) {
                ((Disposable) visibleLeft).dispose();
            }
        }
        // Items must pass both ActiveItemPredicate and ActiveFilter; dates are copied only when
        // integerTag50 is 0, and an item keyed by the first pass keeps that earlier entry.
        Iterator activeLeft = ValueHelper.filter(ValueHelper.filter(items, new ActiveItemPredicate()), new ActiveFilter()).toIterator();
        try {
            while (activeLeft.hasNext()) {
                ComparisonElement item = (ComparisonElement) activeLeft.next();
                if (item.getValue(TypeTags.integerTag50.getKey()).intValue() == 0) {
                    item.setValue(TypeTags.dateTag12.getKey(),
                            item.getDate(TypeTags.dateTag38).copy());
                    item.setValue(TypeTags.dateTag13.getKey(),
                            item.getDate(TypeTags.dateTag39).copy());
                }
                if (!leftItems.containsKey(item.getValue(TypeTags.integerTag0.getKey()))) {
                    leftItems.addItem(item.getValue(TypeTags.integerTag0.getKey()), item);
                }
            }
        } finally {
            if (Iterables.is(activeLeft, Disposable.class)) {
                ((Disposable) activeLeft).dispose();
            }
        }
        // Pending items not recorded by the two passes are handled by mergeItem.
        forEachItem(getOperationState().getPendingItems(), new ItemVisitor() {
            @Override
            public String getDelegateId() {
                // Identifies each visitor instance by its identity hash code joined with a decoded
                // suffix.
                return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
            }

            @Override
            public void visit(ComparisonElement item) {
                mergeItem(item);
            }
        });
    }

    private void processItems() {
        // Every pending item gets its dates from applyResolvedItem before the root is laid out
        // with the true flag, unlike the false flag used after solving.
        forEachItem(getOperationState().getPendingItems(), new ItemVisitor() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
            }

            @Override
            public void visit(ComparisonElement item) {
                applyResolvedItem(item);
            }
        });

        NodeTreeLayout.layoutNode(getContext().getRootElement(), true, false);
    }

    @Override
    protected void onPrepare() {
        DateTime target = getContext().getDate(TypeCodes.startDate).copy();
        Iterator iterator = getContext().getRootElement().getDescendants().iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonElement item = (ComparisonElement) iterator.next();
                // Items without a true objectTag98 value, and plain-text items, are skipped.
                if (!item.getValue(TypeTags.objectTag98.getKey()).hasValue() || !item.getValue(TypeTags.objectTag98.getKey()).booleanValue() || item.isPlainText()) {
                    continue;
                }
                DateTime original = item.getDate(TypeTags.dateTag12).copy();
                if (DateTime.lessThan(original, target) && DateTime.notEquals(original, DateTime.MIN_VALUE)) {
                    original.assign(target);
                }
            }
        } finally {
            if (Iterables.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // The root element's range is set from the context's startDate and finishDate.
        getContext().getRootElement().setValue(TypeTags.dateTag12.getKey(), target.copy());
        getContext().getRootElement().setValue(TypeTags.dateTag13.getKey(), getContext().getDate(TypeCodes.finishDate).copy());
    }

    private DateTime computeTarget(ComparisonElement item) {
        // The endpoint is computed from the date chosen by resolveSource and shifted by the
        // listTag77 offset; unless integerTag71 is 2, a matching entry in the item's settings is
        // assigned that point.
        DateTime point = ConnectorRouter.computeSideEndpoint(item, resolveSource(item).copy().copy())
                .add(item.getValue(TypeTags.listTag77.getKey()).toBound().copy()).copy();
        if (item.getValue(TypeTags.integerTag71.getKey()).intValue() != 2 && item.getSettings().contains(point.copy())) {
            item.getSettings().lookup(point.copy()).assign(point);
        }
        return point;
    }

    private DateTime resolveSource(ComparisonElement item) {
        // The current item's dateTag12 is read first but returned only when the item is neither
        // plain text nor flagged by a true objectTag98.
        DateTime fallback = getCurrentItem().getDate(TypeTags.dateTag12).copy();
        if (item.isPlainText()) {
            return item.getContext().getDate(TypeCodes.startDate);
        }
        if (item.getValue(TypeTags.objectTag98.getKey()).hasValue() && item.getValue(TypeTags.objectTag98.getKey()).booleanValue()) {
            return item.getDate(TypeTags.dateTag12).copy();
        }
        return fallback;
    }

    private static boolean hasMatchingChild(ComparisonElement item) {
        if (!item.hasPendingItems()) {
            return false;
        }

        // True when at least one pending link's first element passes ActiveItemPredicate.isActive;
        // test only casts to NodeLink and defers to testLink.
        NodeLink link = (NodeLink) ValueHelper.findFirst(NodeLink.class, item.getPendingRange(), new Predicate2() {
            public boolean testLink(NodeLink child) {
                return ActiveItemPredicate.isActive(child.getFirst());
            }

            @Override
            public boolean test(Object item) {
                return testLink((NodeLink) item);
            }
        });
        return link != null;
    }

    private boolean isAlreadyResolved(ComparisonElement item) {
        // An item counts as resolved once its dateTag54 differs from MIN_VALUE or once leftItems
        // already holds its integerTag0 key.
        return DateTime.notEquals(item.getDate(TypeTags.dateTag54), DateTime.MIN_VALUE) ||
                leftItems.containsKey(item.getValue(TypeTags.integerTag0.getKey()));
    }

    private boolean hasTrackedChild(ComparisonElement item) {
        if (!item.hasPendingItems()) {
            return false;
        }
        Iterator iterator = item.getPendingRange().iterator();
        try {
            while (iterator.hasNext()) {
                NodeLink link = (NodeLink) iterator.next();
                // Returns at the first linked element whose key is in leftItems; the finally block
                // still disposes the iterator on that early return.
                if (leftItems.containsKey(link.getFirst().getValue(TypeTags.integerTag0.getKey()))) {
                    return true;
                }
            }
            return false;
        } finally {
            if (Iterables.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    protected void onExecute() {
        // processItems must finish before the solver reads the pending queue, and releaseItems
        // walks the pending items, so it runs before the operation state is reset.
        processItems();
        ConstraintSolver solver = new ConstraintSolver();
        solver.initialize(getContext());
        solver.setPendingQueue(new ItemCollection<>(getOperationState().getPendingItems()));
        solver.solve();

        releaseItems();

        getOperationState().reset();
        NodeTreeLayout.layoutNode(getContext().getRootElement(), false, false);
        // The context's finish date follows the root's dateTag13 as set by the second layout.
        getContext().setValue(TypeCodes.finishDate.getKey(),
                getContext().getRootElement().getDate(TypeTags.dateTag13).copy());
    }

    private void mergeItem(ComparisonElement item) {
        // Resolved items are left alone; without an active child, an item needs integerTag71 equal
        // to 1 (dates copied from dateTag38 and dateTag39) or a child already in leftItems. For
        // example integerTag71 of 0 with neither kind of child returns with no entry.
        if (isAlreadyResolved(item)) {
            return;

        }
        if (!hasMatchingChild(item)) {
            if (item.getValue(TypeTags.integerTag71.getKey()).intValue() != 1 && !hasTrackedChild(item)) {
                return;

            }
            if (item.getValue(TypeTags.integerTag71.getKey()).intValue() == 1) {
                item.setValue(TypeTags.dateTag12.getKey(),
                        item.getDate(TypeTags.dateTag38).copy());
                item.setValue(TypeTags.dateTag13.getKey(),
                        item.getDate(TypeTags.dateTag39).copy());
                leftItems.addItem(item.getValue(TypeTags.integerTag0.getKey()), item);
                return;
            }
        }

        // Forward routing gives a start and end point, each shifted by the listTag77 offset before
        // being stored and the item recorded.
        ConnectorRouter.EndpointPair pair = ConnectorRouter.routeForward(item).duplicate();
        item.setValue(TypeTags.dateTag12.getKey(),
                pair.getStartPoint().add(item.getValue(TypeTags.listTag77.getKey()).toBound().copy()).copy());
        item.setValue(TypeTags.dateTag13.getKey(),
                pair.getEndPoint().add(item.getValue(TypeTags.listTag77.getKey()).toBound().copy()).copy());
        leftItems.addItem(item.getValue(TypeTags.integerTag0.getKey()), item);
    }

    private void applyResolvedItem(ComparisonElement item) {

        // Items whose dateTag54 is set keep their dates and are only laid out.
        if (DateTime.notEquals(item.getDate(TypeTags.dateTag54), DateTime.MIN_VALUE)) {
            NodeLayoutHelper.layoutNode(item);
            return;
        }

        // When all children are unlocked, dates come from updateLocations instead of forward
        // routing.
        if (item.allChildrenUnlocked()) {
            updateLocations(item);
            return;
        }

        ConnectorRouter.EndpointPair pair = ConnectorRouter.routeForward(item).duplicate();

        // A start point equal to MAX_VALUE rejects the item with ComparisonException2.
        if (DateTime.areEqual(pair.getStartPoint(), DateTime.MAX_VALUE)) {
            throw new ComparisonException2(StringDecoder.decode(new byte[]{}));

        }
        // dateTag36 and dateTag37 hold the routed start and end plus the listTag77 offset, and
        // dateTag12 and dateTag13 receive copies of them.
        item.setValue(TypeTags.dateTag36.getKey(),
                pair.getStartPoint().add(item.getValue(TypeTags.listTag77.getKey()).toBound().copy()).copy());
        item.setValue(TypeTags.dateTag12.getKey(),
                item.getDate(TypeTags.dateTag36).copy());
        item.setValue(TypeTags.dateTag37.getKey(),
                pair.getEndPoint().add(item.getValue(TypeTags.listTag77.getKey()).toBound().copy()).copy());
        item.setValue(TypeTags.dateTag13.getKey(),
                item.getDate(TypeTags.dateTag37).copy());
        // For an item with a single unlinked shape, that shape's session, when present, gets the
        // same start and finish and its date updated from the new start.
        if (item.hasSingleUnlinkedShape()) {
            ComparisonSession state = item.getShapes().getSession();
            if (state != null) {
                state.setValue(DateTime.class, FieldTags.start.getKey(),
                        item.getDate(TypeTags.dateTag12).copy());
                state.setValue(DateTime.class, FieldTags.finish.getKey(),
                        item.getDate(TypeTags.dateTag13).copy());
                state.updateDate(item.getDate(TypeTags.dateTag12).copy());
            }
        }
    }

    private void updateLocations(ComparisonElement item) {
        // dateTag13 is filled only while it equals MIN_VALUE, by adding the listTag14 duration to
        // the origin through the item's settings.
        DateTime origin = computeTarget(item).copy();
        if (DateTime.areEqual(item.getDate(TypeTags.dateTag13), DateTime.MIN_VALUE)) {
            DateTime extent = item.getSettings().addDuration(origin.copy(), item.getValue(TypeTags.listTag14.getKey()).copy()).copy();
            if (!item.isPlainText()) {
                item.setValue(TypeTags.dateTag13.getKey(),
                        extent.copy());
            }
        }
        // Plain-text items get dateTag36 and dateTag37 but keep dateTag12 and dateTag13.
        DateTime point = ConnectorRouter.computeEdgePoint(item, PathResolver.computeRightEdge(item, origin.copy()).copy().copy()).copy();
        Bound range = item.getSettings().getSpan(origin.copy(), point.copy()).copy();
        item.setValue(TypeTags.dateTag36.getKey(), origin.copy());
        if (!item.isPlainText()) {
            item.setValue(TypeTags.dateTag12.getKey(),
                    item.getDate(TypeTags.dateTag36).copy());
        }
        // The end moves to the edge point only when the listTag14 duration is shorter than the
        // span: a duration of 2 against a span of 5 sets dateTag37, while 5 against 5 leaves it.
        if (Bound.lessThan(item.getValue(TypeTags.listTag14.getKey()).toBound(), range)) {
            item.setValue(TypeTags.dateTag37.getKey(),
                    point.copy());
            if (!item.isPlainText()) {
                item.setValue(TypeTags.dateTag13.getKey(),
                        item.getDate(TypeTags.dateTag37).copy());
            }
        }
    }
}
