/*
 * Computes date ranges and size figures for a tree of ComparisonElement nodes, working from the
 * leaves up. layoutNode first runs computeState over the whole subtree, caching each composite
 * node's summed sizes and offset extremes in a LayoutContext that exists for that one call. It
 * then runs layoutRecursive, which handles children before their parent and derives each parent's
 * start and end from its visible children, then its span and a ratio-based figure that reads back
 * from the cache. For a root node, layoutNode then overrides start and end from the cached offsets
 * and recomputes the derived values. finalizeNode, markLevelOneFlags and the remaining package
 * methods are separate passes over the same node values.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.core.Bound;
import com.belvovio.comparison.internal.layout5.runtime.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import com.belvovio.comparison.internal.shapes.Formatter2;
import com.belvovio.comparison.internal.layout5.runtime.core.Measure;
import com.belvovio.comparison.internal.layout5.runtime.core.ObjUtil;
import com.belvovio.comparison.internal.layout5.runtime.util.Base;
import com.belvovio.comparison.internal.layout5.runtime.util.Operators;

import java.util.Iterator;

class NodeTreeLayout {

    /**
     * Shared filter for layoutRecursive: a child passes when HiddenCellFilter rejects it and
     * NodeOrderComparer accepts it. markLevelOne builds an equivalent filter inline.
     */
    private static final Filter<ComparisonElement> childSorter = new AndPredicate<ComparisonElement>(
            new NotPredicate<ComparisonElement>(new HiddenCellFilter()),
            new NodeOrderComparer()
    );

    /**
     * Recursively sums the two sizes of all direct children, and keeps the running max (offsetA)
     * and min (offsetB) of the children's date offsets. Composite children contribute their own
     * recursively computed state, plus shapeF and shapeG when flagA is fully set and the shape is
     * after ZERO. Leaf children contribute boundsA/boundsB magnitudes and shapeB/shapeA. Every
     * composite node visited, including this one, gets an entry in states, which propagateState
     * later looks up.
     */
    private static NodeState computeState(ComparisonElement node, CacheMap<ComparisonElement, NodeState> states) {
        Bound sumA = Bound.ZERO.copy();
        Bound sumB = Bound.ZERO.copy();
        DateTime offsetA = DateTime.ZERO.copy();
        DateTime offsetB = DateTime.ZERO.copy();

        // The same try/finally pattern appears in every loop here: the iterator is closed when it
        // is a CloseableIterator, even if the body throws or returns early.
        Iterator iterator = node.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonElement child = (ComparisonElement)iterator.next();
                if (child.isComposite()) {
                    NodeState state = computeState(child, states).copyState();
                    Bound.add(sumA, state.getFirstSize()).copyTo(sumA);
                    Bound.add(sumB, state.getSecondSize()).copyTo(sumB);
                    // A composite child's secondOffset is its own max, because the constructor
                    // below stores offsetA as the second offset. Feeding it into the max keeps the
                    // max and min chains consistent across levels.
                    DateRangeUtil.maxIgnoringMin(offsetA.copy(), state.getSecondOffset().copy()).copyTo(offsetA);
                    DateRangeUtil.minIgnoringMin(offsetB.copy(), state.getFirstOffset().copy()).copyTo(offsetB);
                    if (BooleanPair.isBoth(child.getFlagA()) && DateTime.isAfter(child.getShapeF(), DateTime.ZERO)) {
                        DateRangeUtil.maxIgnoringMin(offsetA.copy(), child.getShapeF().copy()).copyTo(offsetA);
                    }
                    if (BooleanPair.isBoth(child.getFlagA()) && DateTime.isAfter(child.getShapeG(), DateTime.ZERO)) {
                        DateRangeUtil.minIgnoringMin(offsetB.copy(), child.getShapeG().copy()).copyTo(offsetB);
                    }
                } else {
                    Bound.add(sumA, child.getBoundsA().getMagnitude()).copyTo(sumA);
                    Bound.add(sumB, child.getBoundsB().getMagnitude()).copyTo(sumB);
                    DateRangeUtil.maxIgnoringMin(offsetA.copy(), child.getShapeB().copy()).copyTo(offsetA);
                    DateRangeUtil.minIgnoringMin(offsetB.copy(), child.getShapeA().copy()).copyTo(offsetB);
                }
            }
        } finally {
            if (Operators.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }
        }

        // The arguments are crossed on purpose: firstOffset receives the min (offsetB) and
        // secondOffset receives the max (offsetA). layoutNode relies on this when it uses them as
        // root start and end.
        NodeState state = new NodeState(sumA.copy(), sumB.copy(), offsetB.copy(), offsetA.copy());
        // A copy is cached so that later changes to the returned state cannot alter the cached
        // entry.
        states.set_Item(node, state.copyState());
        return state;
    }

    // Earliest start among the items, or ZERO when none of them has a spacing value set.
    private static DateTime sumSpacing(ItemAccess<ComparisonElement> items) {
        boolean flag = false;
        for (int i = 0; i < items.size(); ++i) {
            flag = DateTime.isAfterOrEqual(items.get(i).getDate(TypeTags.dateTag54), DateTime.ZERO);
            if (flag) {
                break;
            }
        }
        if (!flag) {
            return DateTime.ZERO;
        }

        // Starts from MAX and keeps the smallest dateTag12 that is at or after ZERO. If a spacing
        // value is set but no item's dateTag12 qualifies, MAX is returned.
        DateTime result = DateTime.MAX.copy();
        for (int i = 0; i < items.size(); ++i) {
            DateTime d = items.get(i).getDate(TypeTags.dateTag12).copy();
            if (DateTime.isAfterOrEqual(d, DateTime.ZERO) && DateTime.isBefore(d, result)) {
                d.copyTo(result);
            }
        }
        return result;
    }

    /**
     * Returns true as soon as any child's dateTag55 equals ZERO. It returns false for an empty
     * sequence. applyCollectionLayout uses it to decide whether to copy dateTag55 up.
     */
    private static boolean anyChildIsZero(NodeSequence<ComparisonElement> children) {
        Iterator<ComparisonElement> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                if (DateTime.isEqual(iterator.next().getDate(TypeTags.dateTag55), DateTime.ZERO)) {
                    return true;
                }
            }
            return false;
        } finally {
            if (Operators.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }
        }
    }

    /**
     * Combines the span stored under listTag14 with the figure stored under listTag56 and writes
     * the result to listTag63. Both inputs must already be set, so callers run
     * computeCombinedBounds and propagateState before this.
     */
    static void computeExtent(ComparisonElement node) {
        FormattedNumber value = node.getValue(TypeTags.listTag14.key()).toValue(node.getValue(TypeTags.listTag56.key()).copy());
        node.setValue(TypeTags.listTag63.key(), value.copy());
    }

    /**
     * Sets the node's start to the earliest child start and its end to the latest child end, using
     * only visible children whose objectTag4 is not fully set. The node itself is skipped when it
     * is null, has no children, or has objectTag4 fully set.
     */
    static void markLevelOne(ComparisonElement node) {
        if (node == null
                || node.getChildren().size() <= 0
                || BooleanPair.isBoth(node.getValue(TypeTags.objectTag4.key()))) {
            return;
        }

        ItemCollection<ComparisonElement> children = ValueHelper.filter(
                node.getChildren(),
                new AndPredicate<ComparisonElement>(
                        new NotPredicate<ComparisonElement>(new HiddenCellFilter()),
                        new NodeOrderComparer()
                )
        );

        if (children.size() <= 0) {
            return;
        }

        // The start begins at MAX and the end at ZERO, so if every filtered child is skipped, the
        // node receives MAX and ZERO.
        DateTime startMin = DateTime.MAX.copy();
        DateTime endMax = DateTime.ZERO.copy();

        Iterator<ComparisonElement> iterator = children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ComparisonElement child = iterator.next();
                if (BooleanPair.isBoth(child.getValue(TypeTags.objectTag4.key()))) {
                    continue;
                }

                DateTime childStart = child.getDate(TypeTags.dateTag12).copy();
                // Child starts before ZERO never lower the minimum. A child start exactly equal to
                // ZERO does lower it, and that is the case the check below rejects.
                if (DateTime.isAfter(startMin, childStart) && DateTime.isAfterOrEqual(childStart, DateTime.ZERO)) {
                    childStart.copyTo(startMin);
                }

                DateTime childEnd = child.getDate(TypeTags.dateTag13).copy();
                if (DateTime.isBefore(endMax, childEnd)) {
                    childEnd.copyTo(endMax);
                }
            }
        } finally {
            if (Operators.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }
        }

        node.setValue(TypeTags.dateTag12.key(), startMin.copy());
        node.setValue(TypeTags.dateTag13.key(), endMax.copy());

        // Throws when the earliest qualifying child start is ZERO. The message appends the node's
        // first child.
        if (DateTime.isEqual(node.getDate(TypeTags.dateTag12), DateTime.ZERO)) {
            throw new ComparisonException2(StringDecoder2.decode(new byte[]{}) + node.getChildren().itemAt(0));
        }
    }

    /**
     * Post-order pass over nodes whose booleanTag33 is true and whose objectTag98 left flag is
     * false. A node failing either test stops the walk for its whole subtree. Children are
     * finalized first, so each parent's markLevelOne reads child dates that are already updated,
     * and only then are links and layout refreshed.
     */
    static void finalizeNode(ComparisonElement node) {
        if (!node.getValue(TypeTags.booleanTag33.key()).booleanValue()) {
            return;
        }
        if (node.getValue(TypeTags.objectTag98.key()).getLeft()) {
            return;
        }

        Iterator<ComparisonElement> iterator = node.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                finalizeNode(iterator.next());
            }
        } finally {
            if (Operators.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }
        }

        markLevelOne(node);
        node.updateLinks();
        NodeLayoutHelper.layoutNode(node);
    }

    static void setDefaultFlags(ComparisonElement node) {
        node.setValue(TypeTags.dateTag73.key(), DateTime.ZERO.copy());
        // integerTag71 becomes 0 when the context's rootTag left flag is set, otherwise 1.
        node.setValue(TypeTags.integerTag71.key(), Integer.valueOf(node.getContext().getValue(TypeCodes2.rootTag.key()).getLeft() ? 0 : 1));
    }

    /**
     * flag additionally records the tree-wide first and second totals on the root and per-node
     * copies of start and end. flag2 records a separate copy of start and end on each node.
     */
    static void layoutNode(ComparisonElement node, boolean flag, boolean flag2) {
        if (node == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }

        if (node.getChildren().size() < 1) {
            return;
        }

        LayoutContext context = new LayoutContext();
        // computeState must run before layoutRecursive, because propagateState looks up the cached
        // state of every composite child and has no fallback.
        NodeState state = computeState(node, context.getStateMap()).copyState();
        layoutRecursive(node, flag, flag2, context);

        // Non-root nodes keep the values from layoutRecursive. Only a root is overridden from the
        // cached offsets and recomputed.
        if (!node.isRoot()) {
            return;
        }

        // Offsets not after ZERO leave the start or end set by layoutRecursive in place.
        if (DateTime.isAfter(state.getFirstOffset(), DateTime.ZERO)) {
            node.setValue(TypeTags.dateTag12.key(), state.getFirstOffset().copy());
        }

        if (DateTime.isAfter(state.getSecondOffset(), DateTime.ZERO)) {
            node.setValue(TypeTags.dateTag13.key(), state.getSecondOffset().copy());
        }

        // Repeated here because the start and end may have just changed, so the span, ratio and
        // extent must be derived again in the same order.
        computeCombinedBounds(node);
        propagateState(node, context.getStateMap());
        computeExtent(node);

        if (flag) {
            node.setValue(TypeTags.dateTag36.key(), context.getFirstTotal().copy());
            node.setValue(TypeTags.dateTag37.key(), context.getSecondTotal().copy());
        }
    }

    /**
     * Derives a ratio of the children's summed sizes and scales the node's boundsB magnitude by
     * it. A zero boundsB magnitude short-circuits to a zero extent.
     */
    private static void propagateState(ComparisonElement node, CacheMap<ComparisonElement, NodeState> stateMap) {
        FormattedNumber fn = node.getBoundsB().copy();
        if (Bound.isEqual(fn.getMagnitude(), Bound.ZERO)) {
            node.setExtent(node.toValue(Bound.ZERO.copy()).copy());
            return;
        }

        // The roles swap relative to computeState: sizeB accumulates first sizes and boundsA, and
        // sizeA accumulates second sizes and boundsB.
        Bound sizeA = Bound.ZERO.copy();
        Bound sizeB = Bound.ZERO.copy();

        Iterator<ComparisonElement> iterator = node.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonElement entry = iterator.next();
                if (entry.isComposite()) {
                    NodeState state = stateMap.get_Item(entry).copyState();
                    Bound.add(sizeB, state.getFirstSize()).copyTo(sizeB);
                    Bound.add(sizeA, state.getSecondSize()).copyTo(sizeA);
                } else {
                    Bound.add(sizeB, entry.getBoundsA().getMagnitude()).copyTo(sizeB);
                    Bound.add(sizeA, entry.getBoundsB().getMagnitude()).copyTo(sizeA);
                }
            }
        } finally {
            if (Operators.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }
        }

        // A zero denominator yields a zero extent instead of dividing.
        if (Bound.isEqual(sizeA, Bound.ZERO)) {
            node.setExtent(node.toValue(Bound.ZERO.copy()).copy());
            return;
        }

        // For example, children summing to 30 in sizeB and 60 in sizeA give a ratio of 0.5. That
        // ratio then scales the boundsB magnitude into listTag56, and a shifted form of it is
        // formatted and rounded to 15 places.
        Measure ratio = ValueHelper.divide(sizeB.copy(), sizeA.copy()).copy();
        Bound product = DurationUtils.applyUnitOffset(fn.getMagnitude().copy(), ratio.copy()).copy();
        node.setFormatted(Operators.roundTo(
                Formatter2.format(Measure.subtract(ratio, new Measure(StringDecoder2.decode(new byte[]{}))).copy()),
                15
        ));
        node.setValue(TypeTags.listTag56.key(), node.toValue(product.copy()).copy());
    }

    /**
     * Copies start-side values up from the visible child that EntryComparator ranks lowest. If
     * that child's start is ZERO, or objectTag98 is fully set, the node keeps its current start.
     */
    private static void applyListLayout(ComparisonElement node, ItemAccess<ComparisonElement> children, boolean flag, boolean flag2) {
        if (node == null
                || children.size() <= 0
                || BooleanPair.isBoth(node.getValue(TypeTags.objectTag98.key()))) {
            return;
        }

        ComparisonElement first = ItemExtremes.min(ComparisonElement.class, children, new EntryComparator());
        if (DateTime.isEqual(first.getDate(TypeTags.dateTag12), DateTime.ZERO)) {
            return;
        }

        node.setValue(TypeTags.dateTag12.key(), first.getDate(TypeTags.dateTag12).copy());
        node.setValue(TypeTags.dateTag54.key(), sumSpacing(children).copy());
        node.setValue(TypeTags.dateTag103.key(), first.getDate(TypeTags.dateTag103).copy());

        if (flag) {
            node.setValue(TypeTags.dateTag36.key(), node.getDate(TypeTags.dateTag12).copy());
        }
        if (flag2) {
            node.setValue(TypeTags.dateTag38.key(), node.getDate(TypeTags.dateTag12).copy());
        }
    }

    /**
     * End-side counterpart of applyListLayout, taking values from the element ElementOrderComparer
     * ranks lowest. dateTag55 is copied only when no child has it at ZERO, so a single ZERO child
     * leaves the node's previous value.
     */
    private static void applyCollectionLayout(ComparisonElement node, ItemCollection<ComparisonElement> collection, boolean flag, boolean flag2) {
        if (node == null
                || collection.size() <= 0
                || BooleanPair.isBoth(node.getValue(TypeTags.objectTag98.key()))) {
            return;
        }

        ComparisonElement last = ItemExtremes.min(ComparisonElement.class, collection, new ElementOrderComparer());

        node.setValue(TypeTags.dateTag13.key(), last.getDate(TypeTags.dateTag13).copy());
        if (!anyChildIsZero(collection)) {
            node.setValue(TypeTags.dateTag55.key(), last.getDate(TypeTags.dateTag55).copy());
        }
        node.setValue(TypeTags.dateTag104.key(), last.getDate(TypeTags.dateTag104).copy());

        if (flag) {
            node.setValue(TypeTags.dateTag37.key(), node.getDate(TypeTags.dateTag13).copy());
        }
        if (flag2) {
            node.setValue(TypeTags.dateTag39.key(), node.getDate(TypeTags.dateTag13).copy());
        }
    }

    /**
     * Children are laid out before their parent, so each parent's list and collection layout sees
     * final child dates. Nodes without children or marked plain text are left untouched.
     */
    private static void layoutRecursive(ComparisonElement node, boolean flag, boolean flag2, LayoutContext ctx) {
        if (node.getChildren().size() < 1) {
            return;
        }
        if (node.isPlainText()) {
            return;
        }

        Iterator<ComparisonElement> iterator = node.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                layoutRecursive(iterator.next(), flag, flag2, ctx);
            }
        } finally {
            if (Operators.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }
        }

        ItemCollection<ComparisonElement> visibleChildren = ValueHelper.filter(node.getChildren(), childSorter);
        applyListLayout(node, visibleChildren, flag, flag2);

        // Runs after applyListLayout, so the error fires only when the node's start is still ZERO
        // after that step, including when the step returned early.
        if (DateTime.isEqual(node.getDate(TypeTags.dateTag12), DateTime.ZERO)) {
            throw new ComparisonException2(StringDecoder2.decode(new byte[]{}) + node.getChildren().itemAt(0));
        }

        // The context totals fold in each non-leaf node's start with maxOf and its end with minOf,
        // in post-order.
        ctx.setFirstTotal(DateRangeUtil.maxOf(ctx.getFirstTotal().copy(), node.getDate(TypeTags.dateTag12).copy()).copy());

        applyCollectionLayout(node, visibleChildren, flag, flag2);

        ctx.setSecondTotal(DateRangeUtil.minOf(ctx.getSecondTotal().copy(), node.getDate(TypeTags.dateTag13).copy()).copy());

        // Order matters: the span writes listTag14, propagateState writes listTag56, and
        // computeExtent combines the two.
        computeCombinedBounds(node);
        propagateState(node, ctx.getStateMap());
        computeExtent(node);
    }

    /**
     * Stores the settings-computed span between start and end under both listTag14 and listTag105.
     * Nothing is written when objectTag98 is fully set or when either date is still ZERO.
     */
    static void computeCombinedBounds(ComparisonElement node) {
        if (BooleanPair.isBoth(node.getValue(TypeTags.objectTag98.key()))) {
            return;
        }

        if (DateTime.isEqual(node.getDate(TypeTags.dateTag12), DateTime.ZERO)
                || DateTime.isEqual(node.getDate(TypeTags.dateTag13), DateTime.ZERO)) {
            return;
        }

        Bound span = node.getSettings()
                .computeSpan(node.getDate(TypeTags.dateTag12).copy(), node.getDate(TypeTags.dateTag13).copy())
                .copy();
        node.setValue(TypeTags.listTag14.key(), node.toValue(span.copy()).copy());
        node.setValue(TypeTags.listTag105.key(), node.toValue(span.copy()).copy());
    }

    /**
     * The guard skips nodes with null or empty children before touching the pending queue.
     */
    static void flushPending(ComparisonElement node) {
        if (node.getChildren() == null || node.getChildren().size() <= 0) {
            return;
        }
        node.getChildren().pending.flush();
    }

    /**
     * Sets integerTag3 to 1 on the root and on each node reached through nodes whose booleanTag33
     * is true. A non-root node with booleanTag33 false ends the walk for its subtree. The value is
     * written only when it differs.
     */
    static void markLevelOneFlags(ComparisonElement node) {
        if (!node.getValue(TypeTags.booleanTag33.key()).booleanValue() && !node.isRoot()) {
            return;
        }

        if (node.getValue(TypeTags.integerTag3.key()).intValue() != 1) {
            node.setValue(TypeTags.integerTag3.key(), Integer.valueOf(1));
        }

        Iterator<ComparisonElement> iterator = node.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                markLevelOneFlags(iterator.next());
            }
        } finally {
            if (Operators.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }
        }
    }

    /**
     * Per-call scratch state for layoutNode: the composite-node state cache and two running
     * totals. The totals start at MAX and ZERO. Getters and setters copy, so callers never share
     * the stored DateTime instances.
     */
    private static final class LayoutContext {
        private CacheMap<ComparisonElement, NodeState> stateMap;
        private DateTime firstTotal;
        private DateTime secondTotal;

        public LayoutContext() {
            this.firstTotal = new DateTime();
            this.secondTotal = new DateTime();
            setStateMap(new CacheMap<ComparisonElement, NodeState>());
            setFirstTotal(DateTime.MAX.copy());
            setSecondTotal(DateTime.ZERO.copy());
        }

        public final CacheMap<ComparisonElement, NodeState> getStateMap() {
            return this.stateMap;
        }

        private void setStateMap(CacheMap<ComparisonElement, NodeState> value) {
            this.stateMap = value;
        }

        public final DateTime getFirstTotal() {
            return this.firstTotal.copy();
        }

        public final void setFirstTotal(final DateTime value) {
            this.firstTotal = value.copy();
        }

        public final DateTime getSecondTotal() {
            return this.secondTotal.copy();
        }

        public final void setSecondTotal(final DateTime value) {
            this.secondTotal = value.copy();
        }
    }

    /**
     * Holds one node's two summed sizes and its min and max offsets. Getters return copies and
     * setters store copies, so a cached instance cannot be changed through values read from it.
     */
    private static class NodeState extends Base {

        private DateTime firstOffset;
        private Bound firstSize;
        private Bound secondSize;
        private DateTime secondOffset;

        public NodeState() {
            this.firstSize = new Bound();
            this.firstOffset = new DateTime();
            this.secondOffset = new DateTime();
            this.secondSize = new Bound();
        }

        public NodeState(Bound sizeA, Bound sizeB, DateTime offsetA, DateTime offsetB) {
            this();
            setFirstSize(sizeA.copy());
            setSecondSize(sizeB.copy());
            setFirstOffset(offsetA.copy());
            setSecondOffset(offsetB.copy());
        }

        /**
         * Deep copy: a fresh instance receives each field through copyTo. Both clone overrides
         * return this.
         */
        public NodeState copyState() {
            NodeState nodestate = new NodeState();
            copyTo(nodestate);
            return nodestate;
        }

        /**
         * Writes into the target's existing field objects rather than replacing them.
         */
        public void copyTo(NodeState nodestate) {
            this.firstSize.copyTo(nodestate.firstSize);
            this.secondSize.copyTo(nodestate.secondSize);
            this.firstOffset.copyTo(nodestate.firstOffset);
            this.secondOffset.copyTo(nodestate.secondOffset);
        }

        private boolean matchesState(NodeState nodestate) {
            return true;
        }

        @Override
        public Object clone() {
            return copyState();
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjUtil.isEqual(null, obj)) {
                return false;
            }
            if (ObjUtil.isEqual(this, obj)) {
                return true;
            }
            if (!(obj instanceof NodeState)) {
                return false;
            }
            return matchesState((NodeState)obj);
        }

        public final Bound getFirstSize() {
            return this.firstSize.copy();
        }

        private void setFirstSize(final Bound value) {
            this.firstSize = value.copy();
        }

        public final DateTime getFirstOffset() {
            return this.firstOffset.copy();
        }

        private void setFirstOffset(final DateTime value) {
            this.firstOffset = value.copy();
        }

        public final DateTime getSecondOffset() {
            return this.secondOffset.copy();
        }

        private void setSecondOffset(final DateTime value) {
            this.secondOffset = value.copy();
        }

        public final Bound getSecondSize() {
            return this.secondSize.copy();
        }

        private void setSecondSize(final Bound value) {
            this.secondSize = value.copy();
        }

        @Override
        public Object Clone() {
            return copyState();
        }
    }
}
