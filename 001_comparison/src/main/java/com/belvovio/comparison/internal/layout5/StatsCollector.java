/*
 * Sums seven measures over the comparison sessions that qualify and stores the totals in a
 * PropertyBag, then derives a scaled difference from the first total. collectStats resets the
 * totals, accumulates them in local tallies, writes them back and then calls computeDuration,
 * which reads the first total just written. Nothing happens when the bag or its context is null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.operators.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.types.Bound;
import com.belvovio.comparison.internal.layout5.runtime.types.Disposable;

import java.util.Iterator;

class StatsCollector {
    public static void collectStats(PropertyBag bag, NodeSequence<ComparisonSession> nodes)
    {
        if (bag == null || bag.getContext() == null) return;

        // The totals are reset before iterating, so if the loop throws, the bag holds default
        // measures rather than totals from an earlier run.
        resetCounters(bag);

        Measure initial = bag.getContext().getDefaultMeasure().copy();
        Measure tally1 = initial.copy();
        Measure tally2 = initial.copy();
        Measure tally3 = initial.copy();
        Measure tally4 = initial.copy();
        Measure tally5 = initial.copy();
        Measure tally6 = initial.copy();
        Measure tally7 = initial.copy();

        Iterator iterator = nodes.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                ComparisonSession session = (ComparisonSession) iterator.next();
                LayoutNode document = session.getDocument();
                boolean isNew = document != null && !document.getValue(TypeTags.objectTag110.copy()).getLeft();
                boolean needsRefresh = document == null && !session.isNeedsRefresh();
                // Only two kinds of session are counted: those with a document whose objectTag110
                // flag is true, and those without a document that need a refresh.
                if (isNew || needsRefresh)
                continue;

                // Each add result is copied back into its tally, so every tally accumulates across
                // sessions starting from the context's default measure.
                tally1.add(session.getValue(AccessorAnnotation.firstMeasure.copy()).copy()).copyTo(tally1);
                tally2.add(session.getValue(AccessorAnnotation.secondMeasure.copy()).copy()).copyTo(tally2);
                tally3.add(session.getValue(AccessorAnnotation.thirdMeasure.copy()).copy()).copyTo(tally3);
                tally4.add(session.getValue(AccessorAnnotation.fourthMeasure.copy()).copy()).copyTo(tally4);
                tally5.add(session.getValue(AccessorAnnotation.fifthMeasure.copy()).copy()).copyTo(tally5);
                tally6.add(session.getValue(AccessorAnnotation.sixthMeasure.copy()).copy()).copyTo(tally6);
                tally7.add(session.getValue(AccessorAnnotation.seventhMeasure.copy()).copy()).copyTo(tally7);
            }
        } finally {
            // The iterator is disposed whether or not the loop completes, but only when it
            // implements Disposable.
            if (Iterables.isInstance(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }

        bag.setValue(PropertyKeys.firstTotal.copy(), tally1.copy());
        bag.setValue(PropertyKeys.secondTotal.copy(), tally2.copy());
        bag.setValue(PropertyKeys.thirdTotal.copy(), tally3.copy());
        bag.setValue(PropertyKeys.fourthTotal.copy(), tally4.copy());
        bag.setValue(PropertyKeys.fifthTotal.copy(), tally5.copy());
        bag.setValue(PropertyKeys.sixthTotal.copy(), tally6.copy());
        bag.setValue(PropertyKeys.seventhTotal.copy(), tally7.copy());

        computeDuration(bag);
    }
    private static void computeDuration(PropertyBag bag)
    {
        // Calculation mode 2 skips the derivation and leaves any earlier scaledDifference in the
        // bag.
        if (bag.getValue(PropertyKeys.calculationMode.copy()).intValue() == 2) return;

        ShapeRecord line = bag.getLines().getAt(0);
        // With no line at index 0, Bound.EMPTY is combined with the first total's magnitude
        // instead.
        Bound magnitude = (line != null ? line.getStyleSet().getMagnitude() : Bound.EMPTY).copy();
        Measure delta = bag.getValue(PropertyKeys.firstTotal.copy());

        Bound result = (Bound.plusInt(delta.getMagnitude(), magnitude));

        // The combined bound is multiplied by 1000, so a result of 0.25 is stored as 250.0.
        bag.setValue(PropertyKeys.scaledDifference.copy(),
                Double.valueOf(result.toDouble() * 1000.0));
    }
    /**
     * Writes the context's default measure under all seven total keys; the caller has already
     * checked that the context is not null.
     */
    private static void resetCounters(PropertyBag bag)
    {
        bag.setValue(PropertyKeys.firstTotal.copy(), bag.getContext().getDefaultMeasure().copy());
        bag.setValue(PropertyKeys.secondTotal.copy(), bag.getContext().getDefaultMeasure().copy());
        bag.setValue(PropertyKeys.thirdTotal.copy(), bag.getContext().getDefaultMeasure().copy());
        bag.setValue(PropertyKeys.fourthTotal.copy(), bag.getContext().getDefaultMeasure().copy());
        bag.setValue(PropertyKeys.fifthTotal.copy(), bag.getContext().getDefaultMeasure().copy());
        bag.setValue(PropertyKeys.sixthTotal.copy(), bag.getContext().getDefaultMeasure().copy());
        bag.setValue(PropertyKeys.seventhTotal.copy(), bag.getContext().getDefaultMeasure().copy());
    }
}
