/*
 * Fills in per-node layout values from four dates on each node, measured under the node's calendar
 * rule. checkDocument validates the document and passes every node of the root to layoutNode
 * through layoutAll. layoutNode stores two signed spans under referenceTag126 and referenceTag127.
 * It then lets computeWidth and computeHeight derive referenceTag124 and referenceTag125 from
 * them, may override both, and ends with updateFlag setting objectTag26. The steps share state
 * only through fields on the node, so each step reads what an earlier one wrote.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.base.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.base.lang.TypeCheck;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;

import java.util.Iterator;

/**
 * Computes layout values for nodes.
 */
class LayoutSolver {
    /**
     * Both null checks run before any node is touched, so an invalid document fails before any
     * layout is done.
     */
    static void checkDocument(DocumentContext doc) {
        if (doc == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        if (doc.getRoot() == null) {
            throw new ComparisonException2(StringDecoder.decode(new byte[]{}));
        }

        layoutAll(doc.getRoot().getNodes());
    }

    static void layoutNode(ComparisonElement node) {
        CalendarRule mask = node.getCalendar();

        // computeDistance may step its left argument backwards in place, so working on clones
        // keeps that stepping off whatever getDate returned.
        DateTime start1 = node.getDate(ElementFields.dateTag36).cloneDate();
        DateTime start2 = node.getDate(ElementFields.dateTag38).cloneDate();
        DateTime end1 = node.getDate(ElementFields.dateTag37).cloneDate();
        DateTime end2 = node.getDate(ElementFields.dateTag39).cloneDate();

        Bound fmValue = computeDistance(node, mask, start1, start2).cloneSpan();
        Bound fmValue2 = computeDistance(node, mask, end1, end2).cloneSpan();

        node.setFmValue(ElementFields.referenceTag126.getKey(), fmValue.cloneSpan());
        node.setFmValue(ElementFields.referenceTag127.getKey(), fmValue2.cloneSpan());

        // computeWidth must run first: when integerTag71 is not 1, computeHeight copies the
        // referenceTag124 value that computeWidth has just written.
        computeWidth(node);
        computeHeight(node);

        // For non-placeholders both derived values may be replaced. referenceTag125 takes the
        // smaller span when integerTag50 is positive. referenceTag124 is then taken from the
        // linked partner, or from referenceTag125 when the node has no links.
        if (!node.isPlaceholder()) {
            if (node.getValue(ElementFields.integerTag50.getKey()).intValue() > 0) {
                // Example: spans of 4 and -2 store -2 here, even where computeHeight had stored
                // the larger value, 4.
                node.setFmValue(ElementFields.referenceTag125.getKey(), DurationUtils.min(node.getFmValue(ElementFields.referenceTag126).cloneSpan(), node.getFmValue(ElementFields.referenceTag127).cloneSpan()).cloneSpan());
            }


            if (node.hasLinks()) {
                // When the selector returns no candidate, the first link is used instead.
                NodeLink bestPartner = BestCandidateSelector.selectBest(node.getLinks());
                if (bestPartner == null)
                    bestPartner = IterableUtils.first(NodeLink.class, node.getLinks());

                // The partner's start date (dateTag36) is moved back by the link delay under the
                // calendar rule. The span between this node's end and that point becomes
                // referenceTag124.
                DateTime beginning = ConnectorRouter.offsetBackward(bestPartner.getSourceNode().getDate(ElementFields.dateTag36).cloneDate(), bestPartner.getDelay().cloneSpan(), mask).cloneDate();
                DateTime end = node.getDate(ElementFields.dateTag37).cloneDate();

                Bound endWidth = mask.computeSpan(end.cloneDate(), beginning.cloneDate());
                node.setFmValue(ElementFields.referenceTag124.getKey(), endWidth.cloneSpan());
            } else {
                node.setFmValue(ElementFields.referenceTag124.getKey(), node.getFmValue(ElementFields.referenceTag125).cloneSpan());
            }
        }
        // Runs last because it reads referenceTag125 after any override above.
        updateFlag(node);
    }

    /**
     * The finally block disposes a CloseableIterator even if laying out a node throws.
     */
    private static void layoutAll(NodeSequence<ComparisonElement> nodes) {
        Iterator iterator = nodes.getIterator();
        try {
            while (iterator.hasNext()) {
                layoutNode((ComparisonElement) iterator.next());
            }
        } finally {
            if (TypeCheck.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * Returns the calendar span from left to right, negated when right lies before left. Example:
     * left on day 10 and right on day 7 are swapped, the span from day 7 to day 10 is measured,
     * and its negation is returned.
     */
    private static Bound computeDistance(ComparisonElement node, CalendarRule mask, DateTime left, DateTime right) {
        boolean swapped = false;

        // For calendar-aligned nodes, left is moved back one day at a time until the rule includes
        // it; copyTo changes the passed object itself.
        if (node.isCalendarAligned()) {
            // step back until the calendar includes the date
            while (!mask.includes(left.cloneDate()))
                left.addDays(-1.0).copyTo(left);
        }

        if (DateTime.isBefore(right.cloneDate(), left.cloneDate())) {
            DateTime temp = left.cloneDate();
            left = right.cloneDate();
            right = temp.cloneDate();

            swapped = true;
        }

        Bound result = mask.computeSpan(left.cloneDate(), right.cloneDate());

        return swapped ? Bound.negate(result).cloneSpan() : result.cloneSpan();
    }

    private static void updateFlag(ComparisonElement node) {
        if (node.isPlaceholder()) {
            node.setValue(ElementFields.objectTag26.getKey(), new BooleanPair(false));
            return;
        }

        boolean defaultFlag = node.getValue(ElementFields.integerTag71.getKey()).intValue() == 1
                && node.getContext().getSetting(ContextFields.flagOption.getKey()).getLeft();

        // The last test uses a threshold of firstFactor times secondFactor units from the context.
        // Example: factors 8 and 5 give 40, so a referenceTag125 below 40 units sets the flag.
        if (node.isFixed() ||
                defaultFlag ||
                node.isLocked() ||
                Bound.isLess(node.getFmValue(ElementFields.referenceTag125), Bound.fromUnits(node.getContext().getSetting(ContextFields.firstFactor.getKey()).intValue() * node.getContext().getSetting(ContextFields.secondFactor.getKey()).intValue()))) {
            node.setValue(ElementFields.objectTag26.getKey(), new BooleanPair(true));
            return;
        }

        node.setValue(ElementFields.objectTag26.getKey(), new BooleanPair(false));
    }

    /**
     * Placeholders get zero. Otherwise the width is the larger span when integerTag71 is not 1,
     * and zero when it is 1.
     */
    private static void computeWidth(ComparisonElement node) {
        if (node.isPlaceholder()) {
            node.setFmValue(ElementFields.referenceTag124.getKey(), Bound.ZERO.cloneSpan());
            return;
        }

        boolean flag = node.getValue(ElementFields.integerTag71.getKey()).intValue() != 1;

        Bound result = (flag) ? DurationUtils.max(node.getFmValue(ElementFields.referenceTag126).cloneSpan(), node.getFmValue(ElementFields.referenceTag127).cloneSpan()).cloneSpan()
                : Bound.ZERO;
        node.setFmValue(ElementFields.referenceTag124.getKey(), result.cloneSpan());
    }

    /**
     * When integerTag71 is 1 the larger span goes here instead of into the width, so only one of
     * the two takes it; otherwise height equals the width.
     */
    private static void computeHeight(ComparisonElement node) {
        if (node.isPlaceholder()) {
            node.setFmValue(ElementFields.referenceTag125.getKey(), Bound.ZERO.cloneSpan());
            return;
        }

        boolean flag = node.getValue(ElementFields.integerTag71.getKey()).intValue() == 1;

        Bound result = (flag) ? DurationUtils.max(node.getFmValue(ElementFields.referenceTag126).cloneSpan(), node.getFmValue(ElementFields.referenceTag127).cloneSpan()).cloneSpan()
                : node.getFmValue(ElementFields.referenceTag124).cloneSpan();

        node.setFmValue(ElementFields.referenceTag125.getKey(), result.cloneSpan());
    }
}
