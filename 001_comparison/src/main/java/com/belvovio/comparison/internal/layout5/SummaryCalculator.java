/*
 * Rolls up values of a layout node's ComparisonSession children onto the node itself. Each summing
 * method runs inside a CloseableGuard on the node's context, iterates the children into local
 * accumulators and disposes the iterator if it is Disposable. It then writes the totals to the
 * node's tags and calls follow-up processors. finalizeStage writes listTag16 and listTag59, the
 * same tags applyTotals reads as its base and overwrites with the active value.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.runtime.Operators;
import com.belvovio.comparison.internal.layout5.common.types.Bound;
import com.belvovio.comparison.internal.layout5.common.types.Disposable;
import com.belvovio.comparison.internal.layout5.common.types.Measure;

import java.util.Iterator;

/**
 * Sums values of a node's child sessions and stores the totals and the derived
 * percentage-based values on the node.
 */

class SummaryCalculator {

    /**
     * Sums the secondary and primary counts of the children whose primary count is positive
     * and, when the primary total is positive, derives the node's percentage and active value.
     */
    static void applyTotals(LayoutNode node) {
        // The guard is a try-with-resources resource, so it is closed even when a cast or lookup
        // throws.
        try (CloseableGuard guard = new CloseableGuard(node.getContext())) {
            // Each accumulator is a fresh copy because sums are written back into it with copyTo,
            // which leaves the shared ZERO unchanged.
            Bound totalValue = Bound.ZERO.copy();
            Bound totalPercentage = Bound.ZERO.copy();

            Iterator iterator = node.getShapes().iterator();
            try {
                while (iterator.hasNext()) {
                    ComparisonSession down = (ComparisonSession) iterator.next();
                    // One filter drives both sums: a child whose primary count is not positive
                    // adds nothing, not even its secondary count. Children (primary 4, secondary
                    // 2) and (primary 0, secondary 5) give totalValue 2 and totalPercentage 4.
                    if (Bound.isGreaterThan(down.getNumber(FieldTags.primaryCount.getTag()).getMagnitude(), Bound.ZERO)) {
                        Bound.add(totalValue, down.getNumber(FieldTags.secondaryCount.getTag()).getMagnitude()).copyTo(totalValue);
                        Bound.add(totalPercentage, down.getNumber(FieldTags.primaryCount.getTag()).getMagnitude()).copyTo(totalPercentage);
                    }
                }
            } finally {
                // Disposal sits in finally so the iterator is released even if a child is not a
                // ComparisonSession.
                if (Operators.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // When no child has a positive primary count, the node's percentage and active value
            // are left as they were.
            if (Bound.isGreaterThan(totalPercentage, Bound.ZERO)) {
                // The percentage relates the summed secondary counts to the node's listTag16
                // value. It stays unrounded in aggregated and is also stored as an int in
                // integerTag51.
                double aggregated = ValueHelper.percentBetween(totalValue.copy(), node.getValue(TypeTags.listTag16.getTag()).getMagnitude().copy());
                node.setValue(TypeTags.integerTag51.getTag(), Integer.valueOf(Operators.toInt(Double.valueOf(aggregated), 14)));
                final int coefficientPercentage = 100;

                // A percentage that converts to 0 sets listTag59 to the context's zero rather than
                // scaling listTag16.
                if (node.getValue(TypeTags.integerTag51.getTag()).intValue() == 0) {
                    node.setValue(TypeTags.listTag59.getTag(), node.getContext().getZero().copy());
                } else {
                    // Scaling uses the unrounded aggregated, so listTag59 keeps full precision
                    // while integerTag51 holds only the converted int.
                    FormattedNumber activeValue = node.getContext()
                            .toFormatted(ValueHelper.scaleByPercent(node.getValue(TypeTags.listTag16.getTag()).copy(), aggregated).copy()).copy();
                    node.setValue(TypeTags.listTag59.getTag(), activeValue.copy());
                }
                // The offset is recomputed after listTag59 changes, and again below if that value
                // is overridden.
                TreeProcessor.computeOffset(node);

                // When integerTag50 equals 100, the computed figures are replaced: the percentage
                // becomes 100 and listTag59 becomes a copy of listTag16.
                if (node.getValue(TypeTags.integerTag50.getTag()).intValue() == coefficientPercentage) {
                    node.setValue(TypeTags.integerTag51.getTag(), Integer.valueOf(coefficientPercentage));
                    node.setValue(TypeTags.listTag59.getTag(), node.getValue(TypeTags.listTag16.getTag()).copy());
                    TreeProcessor.computeOffset(node);
                }
            }
        }
    }

    /**
     * Sums six measures over the children that need a revision lookup and stores the
     * totals on the node. The first total starts from the node's own value when it is positive.
     */
    static void accumulateMetrics(LayoutNode node) {
        try (CloseableGuard guard = new CloseableGuard(node.getContext())) {
            // metricA starts from the node's doubleTag48 when that is above 0.0; otherwise it
            // starts from the same encoded initial Measure as the other five.
            Measure metricA = (node.getValue(TypeTags.doubleTag48.getTag()).doubleValue() > 0.0
                    ? Operators.toMeasure(node.getValue(TypeTags.doubleTag48.getTag()), 14)
                    : new Measure(EncodedStrings.decode(new byte[]{-59}))).copy();
            Measure metricB = new Measure(EncodedStrings.decode(new byte[]{-59})).copy();
            Measure metricC = new Measure(EncodedStrings.decode(new byte[]{-59})).copy();
            Measure metricD = new Measure(EncodedStrings.decode(new byte[]{-59})).copy();
            Measure metricE = new Measure(EncodedStrings.decode(new byte[]{-59})).copy();
            Measure metricF = new Measure(EncodedStrings.decode(new byte[]{-59})).copy();
            Iterator iterator = node.getShapes().iterator();
            try {
                while (iterator.hasNext()) {
                    ComparisonSession session2 = (ComparisonSession) iterator.next();
                    // Children that need no revision lookup are skipped for all six sums.
                    if (!session2.needsRevisionLookup()) {
                        continue;
                    }

                    // Each child value passes through zeroIfNegligible before it is added, so
                    // values under Measure.EPSILON add zero.
                    Measure.add(metricA, zeroIfNegligible(session2.getMeasure(FieldTags.metricA).copy())).copyTo(metricA);
                    Measure.add(metricB, zeroIfNegligible(session2.getMeasure(FieldTags.metricB).copy())).copyTo(metricB);
                    Measure.add(metricC, zeroIfNegligible(session2.getMeasure(FieldTags.metricC).copy())).copyTo(metricC);
                    Measure.add(metricD, zeroIfNegligible(session2.getMeasure(FieldTags.metricD).copy())).copyTo(metricD);
                    Measure.add(metricE, zeroIfNegligible(session2.getMeasure(FieldTags.metricE).copy())).copyTo(metricE);
                    Measure.add(metricF, zeroIfNegligible(session2.getMeasure(FieldTags.metricF).copy())).copyTo(metricF);
                }
            } finally {
                if (Operators.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Totals go to six decimal tags in a fixed pairing (metricA to decimalTag52, metricB
            // to decimalTag57, and so on); computeRound runs only after all six are stored.
            node.setValue(TypeTags.decimalTag52.getTag(), metricA.copy());
            node.setValue(TypeTags.decimalTag57.getTag(), metricB.copy());
            node.setValue(TypeTags.decimalTag64.getTag(), metricC.copy());
            node.setValue(TypeTags.decimalTag53.getTag(), metricD.copy());
            node.setValue(TypeTags.decimalTag58.getTag(), metricE.copy());
            node.setValue(TypeTags.decimalTag67.getTag(), metricF.copy());
            ArithmeticFunctions.computeRound(node);
        }
    }

    /**
     * Sums seven counts over all shapes, stores the totals as formatted values on the node
     * and runs the follow-up updates; the layout step runs only when requested.
     */
    static void finalizeStage(LayoutNode node, boolean applyLayout) {
        try (CloseableGuard guard = new CloseableGuard(node.getContext())) {
            Bound metric1 = Bound.ZERO.copy();
            Bound metric2 = Bound.ZERO.copy();
            Bound metric3 = Bound.ZERO.copy();
            Bound metric4 = Bound.ZERO.copy();
            Bound metric5 = Bound.ZERO.copy();
            Bound metric6 = Bound.ZERO.copy();
            Bound metric7 = Bound.ZERO.copy();
            // Unlike the other sums, this one iterates getShapeList().createIterator() and counts
            // every child with no filter.
            Iterator iterator = node.getShapeList().createIterator();
            try {
                while (iterator.hasNext()) {
                    ComparisonSession session2 = (ComparisonSession) iterator.next();
                    Bound.add(metric1, session2.getNumber(FieldTags.primaryCount.getTag()).getMagnitude()).copyTo(metric1);
                    Bound.add(metric2, session2.getNumber(FieldTags.secondaryCount.getTag()).getMagnitude()).copyTo(metric2);
                    Bound.add(metric3, session2.getNumber(FieldTags.tertiaryCount.getTag()).getMagnitude()).copyTo(metric3);
                    Bound.add(metric4, session2.getNumber(FieldTags.quaternaryCount.getTag()).getMagnitude()).copyTo(metric4);
                    Bound.add(metric5, session2.getNumber(FieldTags.quinaryCount.getTag()).getMagnitude()).copyTo(metric5);
                    Bound.add(metric6, session2.getNumber(FieldTags.senaryCount.getTag()).getMagnitude()).copyTo(metric6);
                    Bound.add(metric7, session2.getNumber(FieldTags.septenaryCount.getTag()).getMagnitude()).copyTo(metric7);
                }
            } finally {
                if (Operators.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Each total is converted by node.getContext().toFormatted before storing; listTag16
            // receives the primary sum and listTag59 the secondary sum.
            node.setValue(TypeTags.listTag16.getTag(), node.getContext().toFormatted(metric1.copy()).copy());
            node.setValue(TypeTags.listTag59.getTag(), node.getContext().toFormatted(metric2.copy()).copy());
            node.setValue(TypeTags.listTag65.getTag(), node.getContext().toFormatted(metric3.copy()).copy());
            node.setValue(TypeTags.listTag62.getTag(), node.getContext().toFormatted(metric4.copy()).copy());
            node.setValue(TypeTags.listTag61.getTag(), node.getContext().toFormatted(metric5.copy()).copy());
            node.setValue(TypeTags.listTag60.getTag(), node.getContext().toFormatted(metric6.copy()).copy());
            node.setValue(TypeTags.listTag66.getTag(), node.getContext().toFormatted(metric7.copy()).copy());
            // Match stats and font are updated only after all seven totals are stored.
            ScoreAdjuster.updateMatchStats(node);
            TreeProcessor.applyFont(node);
            // The layout step is optional; runFinalStage is the entry point that always requests
            // it.
            if (applyLayout) {
                LayoutEngine.applyAll(node);
            }
        }
    }

    static void runFinalStage(LayoutNode node) {
        finalizeStage(node, true);
    }

    /**
     * Replaces a value that Measure.isBelow places under Measure.EPSILON with a Measure converted
     * from 0; otherwise returns the value unchanged.
     */
    private static Measure zeroIfNegligible(Measure value) {
        return Measure.isBelow(value, Measure.EPSILON)
                ? Operators.toMeasure(Integer.valueOf(0), 9) : value;
    }

    /**
     * Sets the parent of each child returned by getShapes to null; unlike the summing methods, it
     * takes no CloseableGuard.
     */
    static void clearHandlers(LayoutNode node) {
        Iterator iterator = node.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                ((ComparisonSession) iterator.next()).setParent((SessionHandler) null);
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
