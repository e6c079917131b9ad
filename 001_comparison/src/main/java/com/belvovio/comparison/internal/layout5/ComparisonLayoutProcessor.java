/*
 * Advances a context's comparison elements and their sessions to a resolved date, then runs the
 * layout engine over the affected elements. execute resolves the date and stores it on the
 * context. When the context is ready, it swaps the item list for an expanded, deduplicated one. It
 * then processes each unflagged element: the element's sessions are updated first, then the
 * element is either marked final or advanced, and its layout range is rebuilt from its sessions.
 * setContext must be called before execute, because every step reads the shared context field.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.system.BitOps.Iterables;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.Bound;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.DateTime;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.Disposable;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.Formatter2;
import com.belvovio.comparison.internal.core.engine.layout.system.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.layout.system.collections.NodeSequence;

import java.util.Iterator;

/**
 * Updates the layout values of the context's comparison elements and of their
 * sessions for the resolved date, then lays out the affected elements.
 */
class ComparisonLayoutProcessor implements ContextTask<ReadState> {
    /**
     * Collects the elements gathered by a {@link VisibleRowFilter} walk from the supplied element.
     */
    static ItemCollection<ComparisonElement> collectSubtree(ComparisonElement node) {
        VisibleRowFilter visibleRowFilter = new VisibleRowFilter();

        // The start node's own integerTag10 value is handed to the walk, so the collected set
        // depends on both the node and that value.
        TreeWalker.visitTree(node, visibleRowFilter, node.getValue(TypeTags.integerTag10.getKey()).intValue());

        return visibleRowFilter.getResult();
    }

    /**
     * Builds a flat list in first-appearance order. An element with booleanTag33 set is replaced
     * by what its subtree walk yields, and those are added without a duplicate check. An unflagged
     * element is appended only if it is not already present. Example: [A, B, A] with nothing
     * flagged gives [A, B].
     */
    private ItemCollection<ComparisonElement> expandAndDeduplicate(NodeSequence<ComparisonElement> nodeSequences) {
        ItemCollection<ComparisonElement> items = new ItemCollection<ComparisonElement>();
        Iterator iterator = nodeSequences.iterate();
        try {
            while (iterator.hasNext()) {
                ComparisonElement node = (ComparisonElement) iterator.next();
                if (node.getValue(TypeTags.booleanTag33.getKey()).booleanValue()) {
                    items.addRange(collectSubtree(node));
                } else if (!items.containsItem(node)) {
                    items.addItem(node);
                }
            }
        } finally {
            // Disposal runs in finally, so the iterator is released even if the loop throws, and
            // only when it implements Disposable.
            if (Iterables.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return items;
    }

    /**
     * Assigned only by setContext; execute and every helper dereference it, so it must be set
     * first.
     */
    private ReadState context;

    /**
     * Rebuilds listTag59 from either the element or its sessions. When allShapesValid is true, it
     * passes listTag16 and the integerTag50 value through ValueHelper.scaleByPercent. Otherwise it
     * combines the currentExtent of each session whose totalExtent is above zero.
     */
    private void updateNodeLayout(ComparisonElement nodeItem) {
        // Evaluate the combined range of the element's shapes
        Bound targetCoverBound = new Bound();
        if (nodeItem.allShapesValid()) {
            ValueHelper.scaleByPercent(nodeItem.getValue(TypeTags.listTag16.getKey()).copy(),
                    nodeItem.getValue(TypeTags.integerTag50.getKey()).intValue()).copyTo(targetCoverBound);
        } else {
            // Starting from zero means that if no session has a positive totalExtent, the range
            // written to listTag59 stays zero.
            Bound.ZERO.copyTo(targetCoverBound);
            Iterator sessions = nodeItem.iterateShapes().iterate();
            try {
                while (sessions.hasNext()) {
                    ComparisonSession session = (ComparisonSession) sessions.next();
                    if (Bound.isGreater(session.getValue(FieldTags.totalExtent.getKey()).getMagnitude(), Bound.ZERO)) {
                        Bound.combine(targetCoverBound, session.getValue(FieldTags.currentExtent.getKey()).getMagnitude())
                                .copyTo(targetCoverBound);
                    }
                }
            } finally {
                if (Iterables.isInstance(sessions, Disposable.class)) {
                    ((Disposable) sessions).dispose();
                }
            }
        }

        // Apply layout range
        nodeItem.setValue(TypeTags.listTag59.getKey(),
                nodeItem.getContext().convertRange(targetCoverBound.copy()).copy());

        // Offset and match stats are computed only after listTag59 has been written for this
        // element.
        TreeProcessor.computeOffset(nodeItem);
        ScoreAdjuster.updateMatchStats(nodeItem);
    }

    @Override
    public final void execute() {
        // The resolved date is copied once here, and every later use takes a further copy, so no
        // callee can alter this value.
        DateTime currentState = resolveState().copy();

        // The date is stored on the context before any element is processed.
        context.getContext().setValue(TypeCodes.currentDate.getKey(), currentState.copy());

        // When the context is ready, the items are expanded and deduplicated first
        NodeSequence<ComparisonElement> itemsAtCurrentState;
        // A context that is not ready uses its raw items. Flagged elements in it are then skipped
        // below without their subtrees being added.
        if (context.isReady()) {
            ItemCollection<ComparisonElement> expanded = expandAndDeduplicate(context.getItems());
            itemsAtCurrentState = expanded;
        } else {
            itemsAtCurrentState = context.getItems();
        }

        // The guard wraps the context for the whole processing and layout phase and is closed when
        // the block exits, including on an exception.
        try (CloseableGuard context_progress = new CloseableGuard(context.getContext())) {
            // Find the element with the largest integerTag10 value
            ComparisonElement maxGapElement = context.getContext().getRoot();

            // maxGapElement starts as the context root. An element replaces it only with a
            // strictly larger integerTag10. Example: root 3, A 5, B 5 leaves A as the result.
            Iterator dataIterator = itemsAtCurrentState.iterate();
            try {
                while (dataIterator.hasNext()) {
                    ComparisonElement element = (ComparisonElement) dataIterator.next();

                    // Flagged elements are never processed themselves. When the context is ready,
                    // the members of their subtrees are already in the list.
                    if (element.getValue(TypeTags.booleanTag33.getKey()).booleanValue()) {
                        continue;
                    }

                    // A fresh copy is needed because applyNodeState can overwrite its date
                    // argument in place. context.isHidden() is passed as isSourceTree.
                    processNode(element, currentState.copy(), context.isHidden());

                    if (maxGapElement.getValue(TypeTags.integerTag10.getKey()).intValue()
                            < element.getValue(TypeTags.integerTag10.getKey()).intValue()) {
                        maxGapElement = element;
                    }
                }
            } finally {
                if (Iterables.isInstance(dataIterator, Disposable.class)) {
                    ((Disposable) dataIterator).dispose();
                }
            }

            // When not ready, every context item is laid out. When ready, only maxGapElement is
            // laid out, followed by the context items that KeyMatcher accepts for it. If no
            // element beat the root, the root itself is the first target.
            ItemCollection<ComparisonElement> layoutTargets = context.getItems();
            if (context.isReady()) {
                layoutTargets = new ItemCollection<ComparisonElement>();
                layoutTargets.addItem(maxGapElement);
                layoutTargets.addRange(ValueHelper.filter(context.getItems(), new KeyMatcher(maxGapElement)));
            }

            Iterator layoutTargetIterator = layoutTargets.iterateItems();
            try {
                while (layoutTargetIterator.hasNext()) {
                    ComparisonElement layoutTarget = (ComparisonElement) layoutTargetIterator.next();
                    // Layout runs only after all elements have been processed, so each target sees
                    // the final state of the whole pass.
                    LayoutEngine.applyAll(layoutTarget);
                }
            } finally {
                if (Iterables.isInstance(layoutTargetIterator, Disposable.class)) {
                    ((Disposable) layoutTargetIterator).dispose();
                }
            }
        }
    }

    /**
     * Gets the context's last date; a minimum or maximum value is replaced by the merged state.
     *
     * @return The resolved date.
     */
    private DateTime resolveState() {
        // Copying first keeps the context's stored date intact when copyTo overwrites lastDate
        // below.
        DateTime lastDate = context.getLastDate().copy();
        // MIN_VALUE and MAX_VALUE act as "no date" markers here and are never returned.
        if (DateTime.areEqual(lastDate, DateTime.MIN_VALUE) || DateTime.areEqual(lastDate, DateTime.MAX_VALUE)) {
            buildMergedState().copyTo(lastDate);
        }

        return lastDate;
    }

    /**
     * Combines the date part of the current date with the time of day of the context's reference date.
     *
     * @return The combined date.
     */
    private DateTime buildMergedState() {
        // Example: if the current date is day D at any time and the reference time is 08:30:00,
        // the result is D at 08:30:00.
        DateTime t1 = DateTime.now().copy();
        DateTime t2 = context.getContext().getDate(TypeCodes.referenceDate).copy();

        return new DateTime(t1.getYear(), t1.getMonth(), t1.getDay(), t2.getHour(), t2.getMinute(), t2.getSecond());
    }

    @Override
    public final void setContext(ReadState value) {
        context = value;
    }

    /**
     * Handles a session whose finish date has been reached. It takes the extent from totalExtent,
     * or from the owning document's listTag14 when totalExtent is zero and no revision lookup is
     * needed. It sets the percentage to 100, sets three dates to finishDate and sets offsetRange
     * to a converted zero bound.
     */
    private void computeItemState(ComparisonSession target) {
        FormattedNumber pageDocumentY = target.getValue(FieldTags.totalExtent.getKey()).copy();
        FormattedNumber pageY = new FormattedNumber();

        if (pageDocumentY.isZero() && !target.needsRevisionLookup()) {
            // Take the value from the owning element
            target.getDocument().getValue(TypeTags.listTag14.getKey()).copyTo(pageY);
        } else {
            pageDocumentY.copyTo(pageY);
        }

        // Set the current extent and a coverage of 100%
        target.setValue(FieldTags.currentExtent.getKey(), pageY.copy());
        // A finished session is always reported as 100 complete, whatever its extents are.
        target.setValue(FieldTags.percentComplete.getKey(), Integer.valueOf(100));

        // Set the transition, merge and format dates to the finish date
        target.setValue(FieldTags.transitionDate.getKey(), target.getDate(FieldTags.finishDate).copy());
        target.setValue(FieldTags.mergeDate.getKey(), target.getDate(FieldTags.finishDate).copy());
        target.setValue(FieldTags.formatDate.getKey(), target.getDate(FieldTags.finishDate).copy());

        target.setValue(FieldTags.offsetRange.getKey(),
                target.getOptions().convertRange(Bound.ZERO.copy()).copy());

        // State is reset before clamping, and caches are cleared last so they reflect the clamped
        // values.
        LayoutCalculator.resetState(target);
        LayoutSolver2.clampValue(target);

        target.resetCaches();
    }

    /**
     * Updates the session for the given date.
     *
     * @param target Target session.
     * @param date Calculation date.
     */
    private void applyItemState(ComparisonSession target, DateTime date) {
        // A MIN_VALUE start is filled from baseStartDate before any comparison, so later steps
        // never see the sentinel.
        if (DateTime.areEqual(target.getDate(FieldTags.startDate), DateTime.MIN_VALUE)) {
            target.setValue(FieldTags.startDate.getKey(), target.getDate(FieldTags.baseStartDate).copy());
        }

        // If date is at or past finishDate, the session goes straight to the finished state, and
        // the transition and percentage steps below are skipped.
        if (DateTime.isGreaterOrEqual(date, target.getDate(FieldTags.finishDate))) {
            computeItemState(target);
            return;
        }

        CalendarRule keyTiming = target.getTree();
        // Adjust transition state
        if (DateTime.isLess(target.getDate(FieldTags.transitionDate), date)) {
            // This point is reached only when transitionDate is before date; otherwise
            // transitionDate and mergeDate keep their stored values. When the calendar starts at
            // date, transitionDate moves back to the previous boundary and mergeDate becomes date
            // itself.
            if (keyTiming.startsAt(date.copy())) {
                target.setValue(
                        FieldTags.transitionDate.getKey(), keyTiming.findPrevBoundary(date.copy()).copy());
                target.setValue(FieldTags.mergeDate.getKey(), date.copy());
            } else {
                DateTime transitionDate = date.copy();

                // When date sits on a boundary that is not a range end, transitionDate moves back
                // to the previous range; otherwise it is date.
                if (keyTiming.hasBoundaryAt(date.copy())
                        && !keyTiming.isEndOfRange(date.copy())) {
                    keyTiming.findPrevRange(date.copy()).copyTo(transitionDate);
                }

                target.setValue(
                        FieldTags.transitionDate.getKey(), transitionDate.copy());
                // mergeDate is derived from the transitionDate just written, so the two setValue
                // calls must stay in this order.
                target.setValue(
                        FieldTags.mergeDate.getKey(),
                        keyTiming.findPrevPointOrSelf(target.getDate(FieldTags.transitionDate).copy()).copy());
            }
        }

        // Adjust target offset and page
        Bound pageRangeY = PathRouter.findRoute(target, date.copy()).copy();
        // currentExtent comes from the route at date, converted through the session's options.
        target.setValue(
                FieldTags.currentExtent.getKey(), target.getOptions().convertRange(pageRangeY.copy()).copy());

        // Adjust page coverage
        target.setValue(FieldTags.percentComplete.getKey(), Integer.valueOf(
                Iterables.convert(Formatter2.round(
                        ValueHelper.percentBetweenPages(
                                target.getValue(FieldTags.currentExtent.getKey()).copy(),
                                target.getValue(FieldTags.totalExtent.getKey()).copy()
                        )), 14)));

        // With revision lookup, the percentage compares the stored currentExtent against
        // totalExtent. Without it, the raw route range is compared against totalExtent, falling
        // back to the owning document's listTag14 when totalExtent is zero.
        if (target.needsRevisionLookup()) {
            target.setValue(FieldTags.percentComplete.getKey(), Integer.valueOf(
                    Iterables.convert(Formatter2.round(
                            ValueHelper.percentBetweenPages(
                                    target.getValue(FieldTags.currentExtent.getKey()).copy(),
                                    target.getValue(FieldTags.totalExtent.getKey()).copy()
                            )), 14)));
        } else {
            Bound endY = (Bound.areEqual(target.getValue(FieldTags.totalExtent.getKey()).getMagnitude(), Bound.ZERO)
                    ? target.getDocument()
                    .getValue(TypeTags.listTag14.getKey()).getMagnitude()
                    : target.getValue(FieldTags.totalExtent.getKey()).getMagnitude()).copy();

            target.setValue(FieldTags.percentComplete.getKey(), Integer.valueOf(
                    Iterables.convert(Formatter2.round(
                            ValueHelper.percentBetween(pageRangeY.copy(), endY.copy())
                    )
                    , 14)));
        }

        // Only an exact 100 pulls mergeDate to transitionDate; any lower value keeps the mergeDate
        // set above.
        if (target.getValue(FieldTags.percentComplete.getKey()).intValue() == 100) {
            target.setValue(FieldTags.mergeDate.getKey(), target.getDate(FieldTags.transitionDate).copy());
        }

        // Apply changes
        LayoutSolver2.clampValue(target);
        // Caches are cleared after clamping so they hold post-clamp values.
        target.resetCaches();
    }

    /**
     * Puts an element that has reached dateTag13 into its end state. listTag59 is set from
     * listTag16 and listTag56 from listTag14, both percentage tags are set to 100, and dateTag17,
     * dateTag18 and dateTag55 are set to dateTag13. listTag63 becomes a zero span and listTag65
     * the context's full range.
     */
    private void markNodeFinal(ComparisonElement item) {
        item.setValue(TypeTags.listTag59.getKey(), item.getValue(TypeTags.listTag16.getKey()).copy());
        item.setValue(TypeTags.listTag56.getKey(), item.getValue(TypeTags.listTag14.getKey()).copy());
        item.setValue(TypeTags.integerTag50.getKey(), Integer.valueOf(100));
        item.setValue(TypeTags.integerTag51.getKey(), Integer.valueOf(100));

        if (Bound.isGreater(item.getValue(TypeTags.listTag59.getKey())
                .getMagnitude(), Bound.ZERO)) {
            item.setValue(TypeTags.integerTag51.getKey(), Integer.valueOf(100));
        }

        // The objectTag26 flag pair is reset to false on completion.
        item.setValue(TypeTags.objectTag26.getKey(), (Object) new BooleanPair(false));

        item.setValue(TypeTags.dateTag17.getKey(), item.getDate(TypeTags.dateTag13).copy());
        item.setValue(TypeTags.dateTag18.getKey(), item.getDate(TypeTags.dateTag13).copy());
        item.setValue(TypeTags.dateTag55.getKey(), item.getDate(TypeTags.dateTag13).copy());

        item.setValue(TypeTags.listTag63.getKey(), item.getSpan(Bound.ZERO.copy()).copy());
        item.setValue(TypeTags.listTag65.getKey(),
                item.getContext().getFullRange().copy());
    }

    /**
     * Writes into its date argument when the calendar is not marked there, so callers must pass a
     * copy.
     */
    private void applyNodeState(ComparisonElement node, DateTime date) {
        CalendarRule keyTiming = node.getSettings();
        // When the calendar starts at date, dateTag17 moves back to the previous boundary and
        // dateTag18 becomes date.
        if (keyTiming.startsAt(date.copy())) {
            node.setValue(TypeTags.dateTag17.getKey(), keyTiming.findPrevBoundary(date.copy()).copy());
            node.setValue(TypeTags.dateTag18.getKey(), date.copy());
        } else {
            if (!keyTiming.isMarked(date.copy())) {
                // date is overwritten in place with the start of the previous range; dateTag17
                // below then takes that adjusted value.
                keyTiming.findPrevRange(date.copy()).copyTo(date);
            }

            node.setValue(TypeTags.dateTag17.getKey(), date.copy());
            // dateTag18 is the next boundary after the dateTag17 just written.
            node.setValue(TypeTags.dateTag18.getKey(), keyTiming.findNextBoundary(node.getDate(TypeTags.dateTag17).copy()).copy());
        }

        // Calculate tree coverage
        FormattedNumber coverage = node.getContext().measureRange(
                keyTiming.computeSpan(node.getDate(TypeTags.dateTag54).copy(), node.getDate(TypeTags.dateTag17).copy()).copy()).copy();
        // listTag56 holds the measured span from dateTag54 to dateTag17.
        node.setValue(TypeTags.listTag56.getKey(), coverage.copy());

        // Calculate node height
        TreeProcessor.computeHeight(node);

        // Calculate node coverage
        node.setValue(TypeTags.integerTag50.getKey(), Integer.valueOf(
                Iterables.convert(Formatter2.round(
                        ValueHelper.percentBetweenPages(
                                node.getValue(TypeTags.listTag56.getKey()).copy(),
                                node.getValue(TypeTags.listTag14.getKey()).copy()
                        )), 14)));

        // This must follow the integerTag50 write, because updateNodeLayout scales listTag16 by
        // integerTag50 when all shapes are valid.
        updateNodeLayout(node);
        SummaryCalculator.accumulateMetrics(node);
    }

    /**
     * Handles the element's layout at the date.
     *
     * @param nodeItem Element to process.
     * @param date Calculation date.
     * @param isSourceTree Whether dateTag13 is checked as well before processing.
     */
    private void processNode(
            ComparisonElement nodeItem, DateTime date, boolean isSourceTree) {

        // Check whether to process the element
        if (DateTime.isLess(date, nodeItem.getDate(TypeTags.dateTag12))) {
            return;
        }

        // With isSourceTree set, an element waits until dateTag13 is reached. Any element that
        // passes this check then always takes the markNodeFinal branch below.
        if (isSourceTree && DateTime.isLess(date, nodeItem.getDate(TypeTags.dateTag13))) {
            return;
        }

        // Update each session of the element
        Iterator target = nodeItem.getShapes().iterator();
        try {
            while (target.hasNext()) {
                // Sessions are updated before the element's own state, and each session receives
                // its own copy of date.
                applyItemState((ComparisonSession) target.next(), date.copy());
            }
        } finally {
            if (Iterables.isInstance(target, Disposable.class)) {
                ((Disposable) target).dispose();
            }
        }

        // Initialize initial node position
        if (DateTime.areEqual(
                nodeItem.getDate(TypeTags.dateTag54),
                DateTime.MIN_VALUE)) {
            // A MIN_VALUE dateTag54 falls back to dateTag12 before applyNodeState uses it as the
            // start of the coverage span.
            nodeItem.setValue(TypeTags.dateTag54.getKey(), nodeItem.getDate(TypeTags.dateTag12).copy());
        }

        // Reaching dateTag13 finishes the element. Otherwise it advances only when dateTag17 is
        // before date, and an element already at date keeps its stored values.
        if (DateTime.isLessOrEqual(nodeItem.getDate(TypeTags.dateTag13), date)) {
            markNodeFinal(nodeItem);
        } else if (DateTime.isLess(nodeItem.getDate(TypeTags.dateTag17), date)) {
            applyNodeState(nodeItem, date.copy());
        }

        // Elements with zero or negative integerTag50 coverage are not laid out.
        if (nodeItem.getValue(TypeTags.integerTag50.getKey()).intValue() > 0) {
            NodeLayoutHelper.layoutNode(nodeItem);
        }
    }
}
