/*
 * Recomputes progress values on a tree of ComparisonElement nodes and their ComparisonSession
 * items for a given percentage. applyZoom and applyPercent choose a path per node: group children
 * go through updateEndpoints, items through layoutWithScale and layoutItem, and a node's own span,
 * amount and dates through applyDoubleScale. applyAll then walks upward and rebuilds each ancestor
 * from its children's range. Values are keyed entries under TypeTags and FieldTags, so later steps
 * read what earlier steps wrote.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.lang.Operators;
import com.belvovio.comparison.internal.layout5.common.types.Bound;
import com.belvovio.comparison.internal.layout5.common.types.CloseableIterator;
import com.belvovio.comparison.internal.layout5.common.types.DateTime;
import com.belvovio.comparison.internal.layout5.common.types.MathUtil;
import com.belvovio.comparison.internal.layout5.common.types.Measure;

import java.util.Iterator;

class LayoutEngine { 
    /**
     * One calculator shared by every layoutItem call; fitItems creates its own instead.
     */
    private static final ItemCalculator valueSetter = new ItemCalculator();

    /**
     * Recomputes every ancestor of nodeRoot, nearest parent first, up to the root; nodeRoot itself
     * is not recomputed, and a node without a parent changes nothing.
     */
    public static void applyAll(ComparisonElement nodeRoot) {
        ComparisonElement n; 
        while (nodeRoot.getParent() != null) {
            n = nodeRoot.getParent();
            computeLayout(n); 
            nodeRoot = n;
        }
    }

    /**
     * Scales the node's own values, then runs the finishing passes that read the Percent just
     * written.
     */
    public static void applyScaled(ComparisonElement nodeRoot, double scaleFactor) { 
        applyDoubleScale(nodeRoot, scaleFactor);
        finishLayout(nodeRoot); 
    }

    private static void applyByMode(ComparisonElement n, double factor) {
        if (n.getValue(TypeTags.IsGroup.getKey()).booleanValue()) {
            layoutChildren(n, factor);
        } else {
            layoutWithScale(n, factor);
        }
    }

    /**
     * Defaults and bounds come first. Then the stored Percent, read as an Integer, drives
     * visibility and decorations, and metrics are accumulated last.
     */
    private static void finishLayout(ComparisonElement splitNode) { 
        SummaryCalculator.propagateDefaults(splitNode);
        BoundsCalculator.applyBounds(splitNode);
         
        int visibilityScan = (Integer) splitNode.getValueAs(Integer.class, TypeTags.Percent.getKey());
        ShapeRules.applyVisibility(splitNode, visibilityScan);
        Decorations.apply(splitNode, visibilityScan); 
        SummaryCalculator.accumulateMetrics(splitNode);
    }

    /**
     * The anchor date is the start date plus TotalSpan scaled by scaleFactor, counted on the
     * node's calendar. For example, at 25 a span of 20 covers 5, so the anchor sits that far past
     * the start.
     */
    private static void layoutWithScale(ComparisonElement n, double scaleFactor) { 
        Bound computedTypeScale = ValueHelper.scaleByPercent(n.getValue(TypeTags.TotalSpan.getKey()).copy().copy(), scaleFactor).copy();
        DateTime computedAnchorScale = n.getCalendar().addSpan(n.getDateTime(TypeTags.StartDate).copy(), computedTypeScale.copy(), true, false).copy();

        // With items and not collapsed, each item is laid out against the anchor and the finishing
        // passes run. Otherwise only the node is scaled, and a lone item is laid out without
        // finishing; that case only occurs when the node is collapsed.
        if (n.getItems().size() != 0 && !n.isCollapsed()) {
            applyDoubleScale(n, scaleFactor);
            Iterator idItemsAt1_ = n.getItems().iterator();
            try {
                while (idItemsAt1_.hasNext()) {
                    ComparisonSession idItemAt = (ComparisonSession) idItemsAt1_.next();
                    layoutItem(n, idItemAt, computedAnchorScale.copy(), scaleFactor);
                }
            } finally {
                // Disposing in finally releases a CloseableIterator even when the loop throws;
                // every loop in this class uses the same pattern.
                if (Operators.isInstance(idItemsAt1_, CloseableIterator.class))
                    ((CloseableIterator) idItemsAt1_).dispose();
            }

            finishLayout(n);
        } else {
            applyDoubleScale(n, scaleFactor);
            if (n.getItems().size() == 1) {
                layoutItem(n, n.getItems().getItem(0), computedAnchorScale.copy(), scaleFactor);
            }
        }
    }

    /**
     * Without items, only the node's values are scaled. With items, a fresh ItemCalculator first
     * updates each item, and then the node is scaled and finished through applyScaled.
     */
    private static void fitItems(ComparisonElement nodeItem, int fontPercent) {
        if (nodeItem.getItems().size() == 0) {
            applyDoubleScale(nodeItem, fontPercent);
        } else {
            ItemCalculator setter = new ItemCalculator();

            Iterator idItemsAt1_ = nodeItem.getItems().iterator();
            try {
                while (idItemsAt1_.hasNext()) {
                    ComparisonSession idItemAt = (ComparisonSession)idItemsAt1_.next();
                    setter.update(idItemAt, fontPercent);
                }
            } finally {
                if (Operators.isInstance(idItemsAt1_, CloseableIterator.class))
                    ((CloseableIterator) idItemsAt1_).dispose();
            }

            applyScaled(nodeItem, fontPercent);
        }
    }

    public static void applyZoom(ComparisonElement nodeItem, double levelItg) {
        // Levels outside 0 to 100 inclusive, a node without a context, and update modes other than
        // 1 and 2 all leave the tree unchanged.
        if (levelItg > 100 || levelItg < 0) {
            return;
        }

        DocumentContext context = nodeItem.getContext();
        if (context == null) {
            return;
        }

        switch (context.getUpdateMode()) {
            case 1: {
                // Both modes run the same steps; the guard on the context closes when the block
                // ends, even if layout throws.
                try (CloseableGuard ig = new CloseableGuard(context)) {
                    applyByMode(nodeItem, levelItg);
                    applyAll(nodeItem);
                }
                break;
            }
            case 2: {
                try (CloseableGuard ig = new CloseableGuard(context)) {
                    applyByMode(nodeItem, levelItg);
                    applyAll(nodeItem);
                }
                break;
            }
        }
     }

    private static void layoutItem(ComparisonElement n, ComparisonSession idItem, DateTime date, double scale) {
        // Progress is the span covered up to date as a percent of the item's total, rounded to an
        // int. At a scale of about 100, a progress of 0 is raised to 100.
        Bound threshold = idItem.getTotal().toBound().copy();
        Bound current = SpanCalculator.spanUntil(idItem, date.copy()).copy();
        double p = ValueHelper.percentBetween(current.copy(), threshold.copy());
        int progress = Operators.castToInt(MathUtil.roundWithMode(p, (short) 1), 14);

        if (progress == 0 && ValueHelper.isApproxEqual(scale, 100.0)) {
            progress = 100;
        }

        // Set item values based on percentage
        valueSetter.update(idItem, progress);

        Bound threshold2;
        // With remaining span, the amounts are split at current: remaining is planned minus
        // current, and Percent is current as a percent of their sum, so current 6 and remaining 4
        // give 60. Otherwise Percent takes the progress value.
        if (Bound.greaterThan(idItem.getValue(FieldTags.RemainingSpan.getKey()).toBound(), Bound.EMPTY)) {
            threshold2 = idItem.getPlanned().toBound().subtract(current.copy()).copy();

            idItem.setValue(FieldTags.CompletedAmount.getKey(), idItem.getContext().createAmount(current.copy()).copy());
            idItem.setValue(FieldTags.RemainingAmount.getKey(), idItem.getContext().createAmount(threshold2.copy()).copy());
            int mappedValue = Operators.castToInt(MathUtil.roundNearest(ValueHelper.percentBetween(current.copy(), current.add(threshold2.copy()).copy())), 14);
            idItem.setValue(FieldTags.Percent.getKey(), mappedValue);
        } else {
            idItem.setValue(FieldTags.Percent.getKey(), progress);
        }

        // Date calculations
        DateTime valueResult = idItem.getDateTime(FieldTags.StartDate).copy();

        // StopDate is resolved from the unadjusted date; only after that is date adjusted on the
        // item's calendar for ResumeDate.
        idItem.setValue(FieldTags.StopDate.getKey(), DateRangeUtil.resolveDate(date.copy(), valueResult.copy()).copy());
        date = idItem.getCalendar().adjustDate(date.copy()).copy();
        idItem.setValue(FieldTags.ResumeDate.getKey(), DateRangeUtil.resolveDate(date.copy(), valueResult.copy()).copy());

        // Apply scaling and rotation
        ShapeRules.applyScale(idItem, progress);
        ShapeRules.applyRotation(idItem, progress);

        // Calculate measures
        Measure accum = LayoutCalculator.computeMeasure(idItem, false,
            idItem.getValue(FieldTags.CompletedAmount.getKey()).copy()).copy();
        // The CompletedAmount used above was written by this call only when the remaining span is
        // positive; otherwise it is the item's existing value.
        TextRun cond = idItem.getTextRun();

        // Adjust measures based on conditions
        if (cond != null) {
            // With a text run, the completed measure grows by Factor times the run's unit rate;
            // for example, factor 2 and rate 5 add 10.
            Measure.add(accum,
                Measure.scale(Operators.castToDouble(idItem.getValue(FieldTags.Factor.getKey()), 14),
                    cond.getMeasure(PropertyNames.UnitRate))).copyTo(accum);
        }

        idItem.setValue(FieldTags.CompletedMeasure.getKey(), accum.copy());
        accum = Measure.add(LayoutCalculator.computeMeasure(idItem, false,
            idItem.getValue(FieldTags.RemainingAmount.getKey()).copy()), idItem.getMeasure(FieldTags.ExtraMeasure)).copy();
        idItem.setValue(FieldTags.RemainingMeasure.getKey(), accum);

        // Finalize item application
        updateItemFlags(n, idItem, progress);
        // updateItemFlags has just run after every write above, so its resets of Percent and
        // amounts for tracked items take precedence before the refresh.
        idItem.refresh();

        if (cond == null) {
            return;
        }

        StatsCollector.collectStats(cond, idItem.getContext().resolveRun(cond));
        FormulaCalculator.calculate(cond);
    }

    private static void computeLayout(ComparisonElement node) {
        // The node is rebuilt from its children's RangeAccumulator: slope is the span-based ratio
        // and p the amount-based percent.
        RangeAccumulator range = node.getChildren().range;
        Measure slope = ValueHelper.percentBetweenPages(range.getCompletedSpan().copy(), range.getTotalSpan().copy()).copy();
        double p = ValueHelper.percentBetween(range.getCompletedAmount().copy(), range.getTotalAmount().copy());

        // Percent and AmountPercent are rewritten only outside tracking mode. In tracking mode
        // they keep their stored values, which then drive the date and amount steps below.
        if (!BooleanPair.isTrue(node.getValue(TypeTags.TrackingMode.getKey()))) {
            Measure sp = Measure.multiply(slope, new Measure(StringDecoder.decode(new byte[]{-60, 52, 85}))).copy();
            node.setValue(TypeTags.Percent.getKey(), Operators.castToInt(MathUtil.roundMeasure(sp), 15));
            node.setValue(TypeTags.AmountPercent.getKey(), Operators.castToInt(MathUtil.roundNearest(p), 14));
        }

        // A positive Percent stamps the actual start and the first and last progress dates from
        // the start date. Exactly 100 also stamps the actual finish, lays the node out and forces
        // AmountPercent to 100.
        if (node.getValue(TypeTags.Percent.getKey()) > 0) {
            node.setValue(TypeTags.ActualStartDate.getKey(), node.getDateTime(TypeTags.StartDate).copy());
            node.setValue(TypeTags.FirstProgressDate.getKey(), node.getDateTime(TypeTags.ActualStartDate).copy());
            node.setValue(TypeTags.LastProgressDate.getKey(), node.getDateTime(TypeTags.ActualStartDate).copy());

            if (node.getValue(TypeTags.Percent.getKey()) == 100) {
                node.setValue(TypeTags.ActualFinishDate.getKey(), node.getDateTime(TypeTags.FinishDate).copy());
                NodeLayoutHelper.layoutNode(node);
                node.setValue(TypeTags.AmountPercent.getKey(), 100);
            }
        }

        if (node.getValue(TypeTags.AmountPercent.getKey()) > 0) {
            node.setValue(TypeTags.TotalAmount.getKey(), node.getContext().createAmount(range.getTotalAmount().copy()).copy());
        }

        // Apply the computed values
        Bound sum = UnitUtils.applyUnitOffset(node.getWork().toBound().copy(), slope.copy()).copy();
        node.setValue(TypeTags.CompletedSpan.getKey(), node.convertSpan(sum.copy()).copy());

        TreeProcessor.computeHeight(node);
        // The completed amount is TotalAmount times p over 100, rounded to a whole number; a total
        // of 250 at p 40 gives 100.
        double frac = node.getValue(TypeTags.TotalAmount.getKey()).toDouble()  * p / 100;
        frac = MathUtil.roundToDigits(frac, 0);
        UnitLength m = node.getContext().createAmount(Bound.fromDouble(frac).copy()).copy();
        node.setValue(TypeTags.CompletedAmount.getKey(), m.copy());

        TreeProcessor.computeOffset(node);
        NodeTreeLayout.flushPending(node);

        // Visibility and decorations use Percent as it stands after the steps above, and the ratio
        // is computed last.
        ShapeRules.applyVisibility(node, node.getValue(TypeTags.Percent.getKey()));
        Decorations.apply(node, node.getValue(TypeTags.Percent.getKey()));
        ArithmeticFunctions.computeRatio(node);
    }

    public static void applyPercent(ComparisonElement m, int fontPercent) {
        // An empty TotalAmount only sets AmountPercent. A plain non-group node is scaled on its
        // own, and anything else goes through fitItems. Ancestors are then recomputed inside a
        // guard on the node's context in every case.
        if (Bound.sameAs(m.getValue(TypeTags.TotalAmount.getKey()).toBound(), Bound.EMPTY)) {
            m.setValue(TypeTags.AmountPercent.getKey(), fontPercent);
        } else if (m.isPlain() && !m.getValue(TypeTags.IsGroup.getKey()).booleanValue()) {
            applyDoubleScale(m, fontPercent);
        } else {
            fitItems(m, fontPercent);
        }
        try (CloseableGuard ig = new CloseableGuard(m.getContext())) {
            applyAll(m);
        }
    }

    private static void applyDoubleScale(ComparisonElement nodeInx, double zoom) {
        // CompletedSpan is TotalSpan scaled by zoom. Percent is zoom rounded to an int, and
        // computeHeight runs between the two on the new span.
        nodeInx.setValue(TypeTags.CompletedSpan.getKey(), nodeInx.getContext().createSpan(ValueHelper.scaleByPercent(nodeInx.getValue(TypeTags.TotalSpan.getKey()).copy(), zoom).copy()).copy());

        TreeProcessor.computeHeight(nodeInx);
        nodeInx.setValue(TypeTags.Percent.getKey(), Operators.castToInt(MathUtil.roundWithMode(zoom, (short) 1), 14));

        // residualDifference marks an empty TotalSpan and limitsInsufficient a zoom of about 100;
        // both steer the branches below.
        boolean residualDifference = Bound.equalTo(nodeInx.getValue(TypeTags.TotalSpan.getKey()).toBound(), Bound.EMPTY);
        boolean limitsInsufficient = ValueHelper.isApproxEqual(zoom, 100.0); 

        // A tracking node with an empty span takes zoom, cut to an int, as AmountPercent.
        // Otherwise the completed amount is scaled from the total, and AmountPercent is derived
        // from it and forced to 100 at full zoom.
        if (BooleanPair.isTrue(nodeInx.getValue(TypeTags.TrackingMode.getKey())) && residualDifference) {
            nodeInx.setValue(TypeTags.AmountPercent.getKey(), Operators.castToInt(zoom, 14));
        } else {
            nodeInx.setValue(TypeTags.CompletedAmount.getKey(), nodeInx.getContext().createAmount(ValueHelper.scaleByPercent(nodeInx.getValue(TypeTags.TotalAmount.getKey()).copy(), zoom).copy()).copy());
            TreeProcessor.computeOffset(nodeInx);
            nodeInx.setValue(TypeTags.AmountPercent.getKey(), Operators.castToInt(ValueHelper.percentOf(nodeInx.getValue(TypeTags.CompletedAmount.getKey()).copy(), nodeInx.getValue(TypeTags.TotalAmount.getKey()).copy()), 14));

            if (limitsInsufficient) {
                nodeInx.setValue(TypeTags.AmountPercent.getKey(), 100);
            }
        }

        nodeInx.setValue(TypeTags.CompletedMeasure.getKey(), ValueHelper.scalePercent(nodeInx.getMeasure(TypeTags.TotalMeasure).copy(), zoom).copy());
        ArithmeticFunctions.computeRatio(nodeInx);

        // Time calculations based on zoom
        DateTime minDate = zoom > 0 ? nodeInx.getDateTime(TypeTags.StartDate) : DateTime.NONE;
        nodeInx.setValue(TypeTags.ActualStartDate.getKey(), minDate.copy());
        minDate = limitsInsufficient ? nodeInx.getDateTime(TypeTags.FinishDate) : DateTime.NONE;
        nodeInx.setValue(TypeTags.ActualFinishDate.getKey(), minDate.copy());

        // For a non-empty span outside tracking, a rounded Percent of 100 copies the totals into
        // the completed values and empties the remaining amount; any other percent clears the
        // finish date.
        if (!residualDifference && !nodeInx.getValue(TypeTags.TrackingMode.getKey()).isEnabled()) {
            if (nodeInx.getValue(TypeTags.Percent.getKey()) == 100) {
                nodeInx.setValue(TypeTags.AmountPercent.getKey(), 100);
                nodeInx.setValue(TypeTags.CompletedSpan.getKey(), nodeInx.getContext().copySpan(nodeInx.getValue(TypeTags.TotalSpan.getKey()).copy()).copy());
                nodeInx.setValue(TypeTags.CompletedAmount.getKey(), nodeInx.getContext().copyAmount(nodeInx.getValue(TypeTags.TotalAmount.getKey()).copy()).copy());
                nodeInx.setValue(TypeTags.RemainingAmount.getKey(), nodeInx.getContext().emptyAmount().copy());
            } else {
                nodeInx.setValue(TypeTags.ActualFinishDate.getKey(), DateTime.NONE.copy());
            }
            finishIteration(nodeInx, zoom);
        } else {
            // On this path finishIteration runs before AmountPercent is forced to 100 and the node
            // is laid out at full zoom.
            finishIteration(nodeInx, zoom);
            if (limitsInsufficient) { 
                nodeInx.setValue(TypeTags.AmountPercent.getKey(), 100);
                NodeLayoutHelper.layoutNode(nodeInx);
            }
        }
    }

    private static void layoutChildren(ComparisonElement itemParent, double disp) { 
        // Children are gathered first, leaving out those that AncestorChain.isSkipped reports, and
        // updated in a second pass. The parent is scaled only after all of them.
        ItemCollection exceptAt = new ItemCollection();

        Iterator idItemsAt1_ = itemParent.getChildren().iterator();
        try {
            while (idItemsAt1_.hasNext()) {
                ComparisonElement idItemAt = (ComparisonElement) idItemsAt1_.next();
                if (!AncestorChain.isSkipped(idItemAt)) {
                    exceptAt.addItem(idItemAt);
                }
            }
        } finally {
            if (Operators.isInstance(idItemsAt1_, CloseableIterator.class))
                ((CloseableIterator) idItemsAt1_).dispose();
        }

        idItemsAt1_ = exceptAt.getItemsIterator();
        try {
            while (idItemsAt1_.hasNext()) {
                ComparisonElement idItemAt = (ComparisonElement) idItemsAt1_.next();
                updateEndpoints(idItemAt, disp);
            }
        } finally {
            if (Operators.isInstance(idItemsAt1_, CloseableIterator.class))
                ((CloseableIterator) idItemsAt1_).dispose();
        }

        layoutWithScale(itemParent, disp);
    }

    static void updateItems(ComparisonElement n, double p) {
        // The anchor is computed as in layoutWithScale. Items that finish before it or start after
        // it are skipped, so only items whose dates reach the anchor are laid out.
        Bound threshold = ValueHelper.scaleByPercent(n.getValue(TypeTags.TotalSpan.getKey()).copy().copy(), p).copy();
        DateTime anchor = n.getCalendar().addSpan(n.getDateTime(TypeTags.StartDate).copy(), threshold.copy(), true, false).copy();

        Iterator idItemsAt1_ = n.getItems().iterator();
        try {
            while (idItemsAt1_.hasNext()) {
                ComparisonSession item = (ComparisonSession) idItemsAt1_.next();
                if (DateTime.isBefore(item.getDateTime(FieldTags.FinishDate), anchor)
                    || DateTime.isBefore(anchor, item.getDateTime(FieldTags.StartDate))) {
                    continue;
                }

                layoutItem(n, item, anchor.copy(), p);
            }
        } finally {
            if (Operators.isInstance(idItemsAt1_, CloseableIterator.class))
                ((CloseableIterator) idItemsAt1_).dispose();
        }
    }

    private static void updateEndpoints(ComparisonElement editInx, double zoom) {
        AncestorChain chain = new AncestorChain(editInx);

        // A chain of one element is zoomed directly, which can recurse through applyZoom and
        // layoutChildren.
        if (chain.getCount() == 1) {
            applyZoom(editInx, zoom);
            return;
        }

        // Spreads the scaled span over the chain, filling each element in turn
        double scaleSpacing = MathUtil.normalizeValue(editInx.getParent().getValue(TypeTags.TotalSpan.getKey()).toBound().copy().toDouble() * zoom / 100);
        Iterator idItemsAt1_ = chain.iterator();
        try {
            while (idItemsAt1_.hasNext()) {
                ComparisonElement idItemAt = (ComparisonElement) idItemsAt1_.next();
                // Each element whose span is used up is filled at 100. The first element whose
                // span covers what remains gets the remainder as a rounded percent of its span,
                // and the walk stops there.
                if (scaleSpacing <= idItemAt.getValue(TypeTags.TotalSpan.getKey()).toBound().toDouble()) {
                    layoutChildren(idItemAt, (double) Operators.castToInt(MathUtil.roundNearest(ValueHelper.divide(scaleSpacing, idItemAt.getValue(TypeTags.TotalSpan.getKey()).toBound().toDouble()) * 100), 14));
                    return;
                }
                layoutChildren(idItemAt, 100);
                scaleSpacing -= idItemAt.getValue(TypeTags.TotalSpan.getKey()).toBound().toDouble();
            }
        } finally {
            if (Operators.isInstance(idItemsAt1_, CloseableIterator.class))
                ((CloseableIterator) idItemsAt1_).dispose();
        }
    }

    /**
     * Runs after layoutItem has written Percent and amounts. A tracking node with a tracked item
     * resets that item to sk with empty amounts when the node's span is positive, or to 0 when the
     * item has no remaining span. Outside tracking, only a tracked item with no remaining span is
     * reset to 0.
     */
    private static void updateItemFlags(ComparisonElement m, ComparisonSession idItem, int sk) {
        if (BooleanPair.isTrue(m.getValue(TypeTags.TrackingMode.getKey())) && idItem.isTracked()) {
            if (Bound.greaterThan(m.getValue(TypeTags.TotalSpan.getKey()).toBound(), Bound.EMPTY)) {
                idItem.setValue(FieldTags.Percent.getKey(), sk);
                idItem.setValue(FieldTags.CompletedAmount.getKey(), m.getContext().emptyAmount().copy());
                idItem.setValue(FieldTags.RemainingAmount.getKey(), m.getContext().emptyAmount().copy());
            } else if (Bound.equalTo(idItem.getValue(FieldTags.RemainingSpan.getKey()).toBound(), Bound.EMPTY)) {
                idItem.setValue(FieldTags.Percent.getKey(), 0);
                idItem.setValue(FieldTags.CompletedAmount.getKey(), m.getContext().emptyAmount().copy());
                idItem.setValue(FieldTags.RemainingAmount.getKey(), m.getContext().emptyAmount().copy());
            }
        } else if (Bound.equalTo(idItem.getValue(FieldTags.RemainingSpan.getKey()).toBound(), Bound.EMPTY)) {
            if (idItem.isTracked()) {
                idItem.setValue(FieldTags.Percent.getKey(), 0);
                idItem.setValue(FieldTags.CompletedAmount.getKey(), m.getContext().emptyAmount().copy());
                idItem.setValue(FieldTags.RemainingAmount.getKey(), m.getContext().emptyAmount().copy());
            }
        }
    }

    /**
     * Sets the stop and resume dates; both are cleared at 0 and set to the finish date at 100.
     */
    private static void finishIteration(ComparisonElement m, double p) {
        DateTime fit;

        if (ValueHelper.isApproxEqual(p, 0.0)) {
            m.setValue(TypeTags.StopDate.getKey(), DateTime.NONE.copy());
            m.setValue(TypeTags.ResumeDate.getKey(), DateTime.NONE.copy());
            return;
        }

        // Between the two ends, StopDate is ActualStartDate plus CompletedSpan on the node's
        // calendar. ResumeDate is that StopDate adjusted on the same calendar, so StopDate must be
        // written first.
        boolean isLocked = ValueHelper.isApproxEqual(p, 100.0);

        fit = isLocked ? m.getDateTime(TypeTags.FinishDate) : m.getCalendar().addLength(m.getDateTime(TypeTags.ActualStartDate).copy(), m.getValue(TypeTags.CompletedSpan.getKey()).copy());
        m.setValue(TypeTags.StopDate.getKey(), fit.copy());

        fit = isLocked ? m.getDateTime(TypeTags.FinishDate) : m.getCalendar().adjustDate(m.getDateTime(TypeTags.StopDate).copy());
        m.setValue(TypeTags.ResumeDate.getKey(), fit.copy());
    }
}
