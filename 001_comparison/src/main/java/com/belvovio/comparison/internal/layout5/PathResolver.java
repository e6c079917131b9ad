/*
 * Computes edge positions for a comparison element from the sessions reachable through its shape
 * selections, and falls back to the element's calendar settings and stored date values when no
 * session gives an answer. Each scan over sessions starts from a MIN_VALUE or MAX_VALUE sentinel,
 * keeps the largest or smallest candidate respectively, and disposes the iterator in a finally
 * block when it is closeable. A result still equal to the sentinel counts as no answer and sends
 * control to a fallback. The fallbacks updateBounds and updateOffsets write the element's
 * dateTag12 and dateTag13 values, so calling them changes state the other methods later read.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

import com.belvovio.comparison.internal.layout5.support.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.support.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.support.defaults.Bound;
import com.belvovio.comparison.internal.layout5.support.defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.support.defaults.DateTime;

final class PathResolver {
    // Steps the position back through the session's tree until it lands on a key.
    private static DateTime resolveNode(ComparisonSession session, DateTime pos) {
        // An empty tree has no key to land on, so the position comes back unchanged.
        if (session.getTree().isEmpty()) return pos;
        // The walk starts from the previous key when the tree reports one, otherwise from the
        // position itself.
        DateTime result = session.getTree().hasPreviousKey(pos.cloneValue())
                                    ? session.getTree().previousKey(pos.cloneValue())
                                    : pos.cloneValue();
        EdgeIterator edges = new EdgeIterator(session.getTree(), result.cloneValue());
        while (!session.getTree().containsKey(result.cloneValue())) {
            // Each pass writes the predecessor reported by the edge iterator's target into result
            // in place, and the loop ends once the tree contains that value.
            edges.getTarget().previousOf(result.cloneValue()).copyTo(result);
        }
        return result;
    }

    /**
     * Returns the latest of the positions each filtered session resolves back to, for example
     * candidates 10:00 and 12:00 give 12:00.
     */
    static DateTime minOverNodes(ComparisonElement node, DateTime pos) {
        DateTime result = DateTime.MIN_VALUE.cloneValue();
        Iterator iterator = node.iterateShapesFiltered().iterateAll();
        try {
            while (iterator.hasNext()) {
                DateTime candidate = resolveNode((ComparisonSession) iterator.next(), pos.cloneValue()).cloneValue();
                if (DateTime.lessThan(result, candidate)) candidate.copyTo(result);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class))
                ((CloseableIterator) iterator).dispose();
        }
        // A sentinel result means no session was iterated or every session resolved to MIN_VALUE,
        // and in both cases computeFallback answers from the element's calendar.
        if (DateTime.equal(result, DateTime.MIN_VALUE))
            return computeFallback(node, pos.cloneValue());
        return result;
    }

    /**
     * Skips the session scan and answers through computeFallback when the objectTag83 flag is set
     * or the other-shape selection is empty; otherwise keeps the latest backward-resolved position
     * over that selection.
     */
    public static DateTime computeMaxEdge(ComparisonElement node, DateTime pos) {
        if (node.getValue(TypeTags.objectTag83.getKey()).asBoolean())
            return computeFallback(node, pos.cloneValue());

        ItemCollection items = node.selectShapesOther();
        if (items.size() == 0)
            return computeFallback(node, pos.cloneValue());

        DateTime result = DateTime.MIN_VALUE.cloneValue();
        Iterator iterator = items.iterateItems();
        try {
            while (iterator.hasNext()) {
                DateTime candidate = resolveNode((ComparisonSession) iterator.next(), pos.cloneValue()).cloneValue();
                if (DateTime.greaterThan(candidate, result)) candidate.copyTo(result);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class))
                ((CloseableIterator) iterator).dispose();
        }
        if (DateTime.equal(result, DateTime.MIN_VALUE))
            return computeFallback(node, pos.cloneValue());
        return result;
    }

    /**
     * For each eligible session with a non-empty layout cache, shifts pos by the listTag14 period
     * with a SegmentSolver and takes the date of the last pair, and the latest such date wins.
     */
    public static DateTime computeRightEdge(ComparisonElement node, DateTime pos) {
        if (node.getValue(TypeTags.objectTag83.getKey()).asBoolean())
            return computeEdgeWithFlag(node, pos.cloneValue(), false);

        DateTime result = DateTime.MIN_VALUE.cloneValue();
        Iterator iterator = node.iterateShapesFiltered().iterateAll();
        try {
            while (iterator.hasNext()) {
                ComparisonSession session = (ComparisonSession) iterator.next();
                if (!isEligible(session) || session.getLayoutCacheOrCreate().size() == 0) continue;
                PairList pairs = new SegmentSolver(session).shiftBy(pos.cloneValue(), node.getValue(TypeTags.listTag14.getKey()).asPeriod());
                // Reads the last pair, so shiftBy must return at least one pair here.
                DateTime candidate = pairs.getPairValue(pairs.size() - 1).getDate().cloneValue();
                if (DateTime.lessThan(result, candidate)) candidate.copyTo(result);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class))
                ((CloseableIterator) iterator).dispose();
        }
        if (DateTime.equal(result, DateTime.MIN_VALUE))
            return computeEdgeWithFlag(node, pos.cloneValue(), false);
        return result;
    }

    /**
     * Runs the scan before looking at the objectTag83 flag, so with the flag set the scanned
     * result is computed and then discarded in favour of computeTrailingOffset.
     */
    public static DateTime computeRightEdgeAdjusted(ComparisonElement node, DateTime pos) {
        DateTime result = DateTime.MIN_VALUE.cloneValue();
        Iterator iterator = node.iterateShapesFiltered().iterateAll();
        try {
            while (iterator.hasNext()) {
                ComparisonSession session = (ComparisonSession) iterator.next();
                if (!isEligible(session) || session.getLayoutCacheOrCreate().size() == 0) continue;
                PairList pairs = new SegmentSolver(session).shiftBy(pos.cloneValue(), node.getValue(TypeTags.listTag14.getKey()).asPeriod());
                DateTime candidate = pairs.getPairValue(pairs.size() - 1).getDate().cloneValue();
                if (DateTime.lessThan(result, candidate)) candidate.copyTo(result);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class))
                ((CloseableIterator) iterator).dispose();
        }
        if (node.getValue(TypeTags.objectTag83.getKey()).asBoolean() || DateTime.equal(result, DateTime.MIN_VALUE))
            return computeTrailingOffset(node, pos.cloneValue());
        return result;
    }

    /**
     * The order matters: updateOffsets may first write dateTag12 and dateTag13, and
     * computeLeadingOffset then measures the span between them; force set rewrites dateTag13 even
     * when it already holds a date.
     */
    static DateTime computeEdgeWithFlag(ComparisonElement node, DateTime pos, boolean force) {
        updateOffsets(node, pos.cloneValue(), force);
        return computeLeadingOffset(node, pos.cloneValue());
    }

    /**
     * Advances pos by the listTag14 period, measures the span from pos to that point, and adds the
     * span back onto pos through the calendar.
     */
    private static DateTime computeTrailingOffset(ComparisonElement node, DateTime pos) {
        CalendarRule calendar = node.getSettings();
        DateTime result = calendar.advance(pos.cloneValue(), node.getValue(TypeTags.listTag14.getKey()).asPeriod()).cloneValue();
        return calendar.addSpan(pos.cloneValue(), calendar.spanBetween(pos.cloneValue(), result.cloneValue()));
    }

    /**
     * The step added to pos is, for plain text, the span from the context's BASE_DATE to the date
     * one createValue(1.0, (byte) 4) period after it, and otherwise the span from dateTag12 to
     * dateTag13.
     */
    private static DateTime computeLeadingOffset(ComparisonElement node, DateTime pos) {
        CalendarRule calendar = node.getSettings();
        if (node.isPlainText()) {
            DateTime start = node.getContext().resolveDate(TypeCodes.BASE_DATE).cloneValue();
            DateTime step = calendar.advance(start.cloneValue(), node.getContext().createValue(1.0, (byte) 4).asPeriod()).cloneValue();
            return calendar.addSpan(pos.cloneValue(), calendar.spanBetween(start.cloneValue(), step.cloneValue()));
        }
        Bound bound = calendar.spanBetween(node.getValueAs(DateTime.class, TypeTags.dateTag12.getKey()).cloneValue(),
                node.getValueAs(DateTime.class, TypeTags.dateTag13.getKey()).cloneValue());
        return calendar.addSpan(pos.cloneValue(), bound.cloneBound());
    }

    /**
     * With pos at MIN_VALUE there is nothing to align, so dateTag12 advanced by the listTag14
     * period is aligned instead; otherwise pos is returned as is when aligned, else aligned.
     */
    private static DateTime computeFallback(ComparisonElement node, DateTime pos) {
        CalendarRule calendar = node.getSettings();
        if (DateTime.equal(pos, DateTime.MIN_VALUE))
            return calendar.advanceAligned(node.getDateValue(TypeTags.dateTag12).cloneValue(), node.getValue(TypeTags.listTag14.getKey()).asPeriod(), true, false);
        return calendar.isAligned(pos.cloneValue()) ? pos : calendar.align(pos.cloneValue());
    }

    public static DateTime computeAdjustedValue(ComparisonElement node, DateTime pos) {
        // A zero listTag14 span leaves pos unchanged before any flag or session is looked at.
        if (Bound.areEqual(node.getValue(TypeTags.listTag14.getKey()).asSpan(), Bound.ZERO))
            return pos;
        if (node.getValue(TypeTags.objectTag83.getKey()).asBoolean())
            return clampValue(node, pos.cloneValue());

        // The starting point for each session is the earliest forward-resolved position, or pos
        // itself when integerTag3 is 1.
        DateTime result = computeMinimumFallback(node, pos.cloneValue()).cloneValue();
        DateTime candidate = DateTime.MAX_VALUE.cloneValue();
        ItemCalculator calculator = new ItemCalculator();
        Iterator iterator = node.iterateShapesFiltered().iterateAll();
        try {
            while (iterator.hasNext()) {
                ComparisonSession session = (ComparisonSession) iterator.next();
                if (!isEligible(session) || session.getLayoutCacheOrCreate().size() == 0) continue;
                DateTime value = calculator
                        .computeResult(session, new SegmentSolver(session).shiftPoint(result.cloneValue()).cloneValue().cloneValue())
                        .cloneValue();
                // The comparison uses the raw computed value but what is stored is the tree key
                // nearest to it, so the kept candidate can differ from the smallest raw value.
                if (DateTime.greaterThan(candidate, value))
                    session.getTree().nearestKey(value.cloneValue()).copyTo(candidate);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class))
                ((CloseableIterator) iterator).dispose();
        }
        if (DateTime.equal(candidate, DateTime.MAX_VALUE))
            return clampValue(node, result.cloneValue());
        // With integerTag3 equal to 1 the scan still runs, but its result is dropped and pos is
        // returned.
        if (node.getValue(TypeTags.integerTag3.getKey()).intValue() == 1)
            return pos;
        return candidate;
    }

    /**
     * Returns the earliest position each filtered session resolves forward to, or pos directly
     * when integerTag3 is 1, and clamps pos when no session changes the MAX_VALUE sentinel.
     */
    static DateTime computeMinimumFallback(ComparisonElement node, DateTime pos) {
        if (node.getValue(TypeTags.integerTag3.getKey()).intValue() == 1)
            return pos;

        DateTime result = DateTime.MAX_VALUE.cloneValue();
        Iterator iterator = node.iterateShapesFiltered().iterateAll();
        try {
            while (iterator.hasNext()) {
                DateTime candidate = resolveNodeForward((ComparisonSession) iterator.next(), pos.cloneValue()).cloneValue();
                if (DateTime.greaterThan(result, candidate)) candidate.copyTo(result);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class))
                ((CloseableIterator) iterator).dispose();
        }
        if (DateTime.equal(result, DateTime.MAX_VALUE))
            return clampValue(node, pos.cloneValue());
        return result;
    }

    /**
     * Three cases go straight to applyEdge: the objectTag83 flag is set, the other-shape selection
     * is empty, or the alternate-shape selection is not empty.
     */
    public static DateTime computeSecondaryEdge(ComparisonElement node, DateTime pos) {
        if (node.getValue(TypeTags.objectTag83.getKey()).asBoolean())
            return applyEdge(node, pos.cloneValue());

        ItemCollection items = node.selectShapesOther();
        if (items.size() == 0)
            return applyEdge(node, pos.cloneValue());

        if (node.selectShapesAlt().size() > 0)
            return applyEdge(node, pos.cloneValue());

        DateTime result = DateTime.MAX_VALUE.cloneValue();
        Iterator iterator = items.iterateItems();
        try {
            while (iterator.hasNext()) {
                ComparisonSession session = (ComparisonSession) iterator.next();
                // Unlike the other scans, sessions are not checked with isEligible; only an empty
                // layout cache excludes one.
                if (session.getLayoutCacheOrCreate().size() == 0) continue;
                // Each candidate is the first point after shifting pos through the session's
                // SegmentSolver, and the earliest such point wins.
                DateTime candidate = new SegmentSolver(session).shiftAll(pos.cloneValue()).getFirstPoint().cloneValue();
                if (DateTime.greaterThan(result, candidate)) candidate.copyTo(result);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class))
                ((CloseableIterator) iterator).dispose();
        }
        if (DateTime.equal(result, DateTime.MAX_VALUE))
            return applyEdge(node, pos.cloneValue());
        return result;
    }

    private static DateTime applyEdge(ComparisonElement node, DateTime pos) {
        // updateBounds runs first so dateTag12 and dateTag13 are filled before applyOffset reads
        // them.
        updateBounds(node, pos.cloneValue());
        // When listTag14 carries a span it is simply added to pos, and the calendar-based offset
        // is not used.
        if (node.getValue(TypeTags.listTag14.getKey()).hasSpan())
            return DateTime.add(pos, node.getValue(TypeTags.listTag14.getKey()).asSpan());
        return applyOffset(node, pos.cloneValue());
    }

    /**
     * Mirrors computeLeadingOffset but subtracts the same step from pos instead of adding it.
     */
    private static DateTime applyOffset(ComparisonElement node, DateTime pos) {
        CalendarRule calendar = node.getSettings();
        if (node.isPlainText()) {
            DateTime start = node.getContext().resolveDate(TypeCodes.BASE_DATE).cloneValue();
            DateTime step = calendar.advance(start.cloneValue(), node.getContext().createValue(1.0, (byte) 4).asPeriod()).cloneValue();
            return calendar.subtractSpan(pos.cloneValue(), calendar.spanBetween(start.cloneValue(), step.cloneValue()));
        }
        Bound bound = calendar.spanBetween(node.getDateValue(TypeTags.dateTag12).cloneValue(),
                                           node.getDateValue(TypeTags.dateTag13).cloneValue()).cloneBound();
        return calendar.subtractSpan(pos.cloneValue(), bound.cloneBound());
    }

    /**
     * Leaves pos as it is when the calendar has it in range and not excluded, and otherwise
     * returns the calendar's clamped position.
     */
    private static DateTime clampValue(ComparisonElement node, DateTime pos) {
        CalendarRule calendar = node.getSettings();
        if (calendar.isInRange(pos.cloneValue()) && !calendar.isExcluded(pos.cloneValue()))
            return pos;
        return calendar.clamp(pos.cloneValue());
    }

    // Steps the position forward through the session's tree until it lands on a key.
    private static DateTime resolveNodeForward(ComparisonSession session, DateTime pos) {
        // An empty tree returns pos unchanged; otherwise the walk starts at the next key when one
        // exists and follows followingKey until the tree contains the value.
        if (session.getTree().isEmpty()) return pos;
        DateTime result = session.getTree().hasNextKey(pos.cloneValue()) ? session.getTree().nextKey(pos.cloneValue()) : pos.cloneValue();
        while (!session.getTree().containsKey(result.cloneValue()))
            session.getTree().followingKey(result.cloneValue()).copyTo(result);
        return result;
    }

    /**
     * A null revision yields a null calendar and so an ineligible session; the calendar must also
     * be non-empty and differ from the document's mapTag72 calendar, and the document's hyperlink
     * flag must be clear.
     */
    private static boolean isEligible(ComparisonSession session) {
        ComparisonElement node = session.getDocument();
        TextRun props = session.getRevision();
        CalendarRule calendar = props != null ? props.getHyperlinkTarget() : null;
        return !node.getHyperlinkFlags().asBoolean()
            && calendar != null
            && !calendar.isEmpty()
            && !calendar.equals(node.resolveValueAs(CalendarRule.class, TypeTags.mapTag72.getKey()));
    }

    /**
     * Does nothing for plain text or when dateTag12 already holds a date; otherwise, with
     * dateTag13 unset, dateTag13 becomes pos and dateTag12 becomes pos retreated by the listTag14
     * period.
     */
    private static void updateBounds(ComparisonElement node, DateTime pos) {
        if (node.isPlainText()) return;
        if (DateTime.notEqual(node.getDateValue(TypeTags.dateTag12), DateTime.MIN_VALUE)) return;

        try (CloseableGuard guard = new CloseableGuard(node.getContext())) {
            if (DateTime.equal(node.getDateValue(TypeTags.dateTag13).getDate(), DateTime.MIN_VALUE))
                node.setValue(TypeTags.dateTag13.getKey(), pos.cloneValue());
            // dateTag12 is derived from dateTag13, so dateTag13 must be written first.
            node.setValue(TypeTags.dateTag12.getKey(),
                node.getSettings().retreat(node.getDateValue(TypeTags.dateTag13).cloneValue(),
                                   node.getValue(TypeTags.listTag14.getKey()).asPeriod()).cloneValue());
        }
    }

    /**
     * Returns early when dateTag13 is set and force is off; because the plain-text check follows,
     * plain-text elements are never written even with force set.
     */
    private static void updateOffsets(ComparisonElement node, DateTime pos, boolean force) {
        CalendarRule calendar = node.getSettings();
        if (DateTime.notEqual(node.getDateValue(TypeTags.dateTag13), DateTime.MIN_VALUE) && !force)
            return;
        if (node.isPlainText()) return;
        try (CloseableGuard guard = new CloseableGuard(node.getContext())) {
            if (DateTime.equal(node.getDateValue(TypeTags.dateTag12).getDate(), DateTime.MIN_VALUE))
                node.setValue(TypeTags.dateTag12.getKey(), pos.cloneValue());
            // dateTag13 is derived from dateTag12 as written just above, so with dateTag12 unset
            // the span starts at pos.
            node.setValue(TypeTags.dateTag13.getKey(),
                calendar.advance(node.getDateValue(TypeTags.dateTag12).cloneValue(),
                           node.getValue(TypeTags.listTag14.getKey()).asPeriod()).cloneValue());
        }
    }
}
