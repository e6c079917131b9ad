/*
 * Turns shape states into measures by multiplying a count by one of three step values of a line
 * bound, selected by a mode number, then rounding. evaluateDefault and evaluateAlternate differ
 * only in which counter and mode they read from each state's owner. Both pass an anonymous
 * Evaluator to evaluateAllWith, which adds every entry into a running total.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.types.Base;
import com.belvovio.comparison.internal.layout5.runtime.types.Bound;
import com.belvovio.comparison.internal.layout5.runtime.types.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.types.Formatter2;
import com.belvovio.comparison.internal.layout5.runtime.types.Measure;
import com.belvovio.comparison.internal.layout5.runtime.util.Iterables;
import java.util.Iterator;

abstract class ValueResolver {

    /**
     * Takes the step from the metrics' magnitude and delegates to computeAlignedValue.
     */
    protected static Measure resolveAxisValue(FormattedNumber metrics,
            Measure sizeInfo, int attr) {
        Bound lineStep = metrics.getMagnitude().copyBound();
        Measure cellCount = sizeInfo.cloneMeasure();

        return computeAlignedValue(lineStep, cellCount, attr);
    }

    /**
     * Mode 0 uses primaryValue, mode 2 uses alternateValue, and any other mode, including 1 or a
     * negative number, uses standardValue. For example, a count of 3 and a step of 1.5 give 4.5
     * before Formatter2.round is applied with 2.
     */
    static Measure computeAlignedValue(Bound lineStep,
            Measure cellCount, int attr) {
        Measure result = new Measure();

        switch (attr) {
            case 0: {
                Measure bl = Measure.multiply(
                    cellCount, Measure.fromDouble(lineStep.primaryValue()));
                bl.storeIn(result);
                break;
            }
            case 2: {
                Measure gc = Measure.multiply(
                    cellCount, Measure.fromDouble(lineStep.alternateValue()));
                gc.storeIn(result);
                break;
            }
            default: {
                Measure bf = Measure.multiply(
                    cellCount, Measure.fromDouble(lineStep.standardValue()));
                bf.storeIn(result);
                break;
            }
        }

        return Formatter2.round(result.cloneMeasure(), 2);
    }

    /**
     * Each entry uses the owner's M counter and primary mode.
     */
    protected static Measure evaluateDefault(NodeSequence<ShapeState> queue) {
        return evaluateAllWith(queue, new Evaluator() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[] {});
            }

            @Override
            public Measure evaluate(ShapeState node) {
                return evaluateElement(node);
            }
        });
    }

    /**
     * Each entry uses the owner's secondary counter and secondary mode.
     */
    protected static Measure evaluateAlternate(NodeSequence<ShapeState> queue) {
        return evaluateAllWith(queue, new Evaluator() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[] {});
            }

            @Override
            public Measure evaluate(ShapeState node) {
                return evaluateSecondaryElement(node);
            }
        });
    }

    protected static Measure evaluateAllWith(NodeSequence<ShapeState> queue,
            Evaluator evaluator) {
        // A null queue returns a fresh Measure at once instead of iterating.
        if (queue == null) {
            return new Measure(StringDecoder.decode(new byte[] {}));
        }

        Measure total = new Measure(
            StringDecoder.decode(new byte[] {})).cloneMeasure();
        Iterator<ShapeState> it2 = queue.getIterator();
        try {
            while (it2.hasNext()) {
                ShapeState node = it2.next();
                // The evaluator receives cloneState's result for each node, and each entry is
                // added into total.
                Measure entry = evaluator.evaluate(node.cloneState());
                Measure.plus(total, entry).storeIn(total);
            }
        } finally {
            // The dispose step in finally releases a closeable iterator even if an evaluation
            // throws.
            if (Iterables.isOfType(it2, CloseableIterator.class)) {
                ((CloseableIterator) it2).dispose();
            }
        }

        // Each entry was already rounded in computeAlignedValue, so this rounds a sum of rounded
        // parts, which can differ from rounding the exact sum.
        return Formatter2.round(total.cloneMeasure(), 2);
    }

    private static Measure evaluateElement(ShapeState state) {
        Bound step = state.getLineStyle().copyBound();
        Measure counter = state.getOwner().getMCounter().cloneMeasure();
        int attrIdx = state.getOwner().getPrimaryMode();

        return computeAlignedValue(step, counter, attrIdx);
    }

    private static Measure evaluateSecondaryElement(ShapeState state) {
        Bound step = state.getLineStyle().copyBound();
        Measure counter = state.getOwner().getSecondaryCounter().cloneMeasure();
        int attrIdx = state.getOwner().getSecondaryMode();

        return computeAlignedValue(step, counter, attrIdx);
    }

    /**
     * evaluateAllWith calls only evaluate; the getDelegateId overrides above are never read there.
     */
    protected static abstract class Evaluator extends Base {

        public abstract Measure evaluate(ShapeState state);
    }
}
