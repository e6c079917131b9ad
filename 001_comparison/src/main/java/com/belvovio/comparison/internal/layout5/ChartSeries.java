/*
 * A shape record that builds a NumberParser result from its owning session on first request and
 * caches it. If the record has neither path data nor a line table, buildResult emits segments and
 * a path derived from the end and start date lists. Otherwise it emits the path data and line
 * table directly. Equality and hash code depend only on the position, so two series with the same
 * position compare equal whatever their dates or ratio.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.common.system.Bound;
import com.belvovio.comparison.internal.layout5.common.system.DateTime;
import com.belvovio.comparison.internal.layout5.common.system.EnumUtil;
import com.belvovio.comparison.internal.layout5.common.system.ItemList;

public class ChartSeries extends ShapeRecord {

    private ComparisonSession document;
    private ItemList<DateTime> startDates = new ItemList<DateTime>();
    private double ratio;
    private ItemList<DateTime> endDates = new ItemList<DateTime>();
    /**
     * Once set, buildResult returns it as is, even if the dates, ratio or document change later.
     */
    private NumberParser cachedResult;

    @Override
    public boolean equals(Object obj) {
        return isEqualTo(Iterables.castOrNull(obj, ChartSeries.class));
    }

    public final boolean isEqualTo(ChartSeries other) {
        return other != null && EnumUtil.areEqual(PositionType.class, getPosition(), PositionType.class, other.getPosition());
    }

    final ComparisonSession getDocument() {
        return document;
    }

    final void setDocument(ComparisonSession value) {
        document = value;
    }

    ItemList<DateTime> getStartDates() {
        return startDates.copy();
    }

    void setStartDates(ItemList<DateTime> value) {
        startDates = value.copy();
    }

    final double getRatio() {
        return ratio;
    }

    final void setRatio(double value) {
        ratio = value;
    }

    ItemList<DateTime> getEndDates() {
        return endDates.copy();
    }

    void setEndDates(ItemList<DateTime> value) {
        endDates = value.copy();
    }

    public final NumberParser buildResult() {
        if (cachedResult != null) {
            return cachedResult;
        }

        // Returns null without caching, so a call made after setDocument can still build the
        // result.
        if (getDocument() == null) {
            return null;
        }

        SegmentEmitter q = new SegmentEmitter(getDocument().getContext());
        CalendarRule h1 = q.getMapper();
        // Caching on the mapper is switched on for the emit calls and switched off again before
        // the method returns.
        h1.setCaching(true);
        if (getPathData() == null && getLineTable() == null) {
            // The result is cached before the date lists are checked, so if either list lacks a
            // value, a BoundedContext with nothing emitted is returned now and on later calls.
            cachedResult = new BoundedContext(getDocument());

            boolean endsAvailable = getEndDates().hasValue();
            boolean startsAvailable = getStartDates().hasValue();
            if (endsAvailable && startsAvailable) {
                // One span feeds both emits: segments use it as is, and the path uses its double
                // value times the ratio, e.g. a span of 10.0 with a ratio of 0.5 gives 5.0.
                Bound map = h1.computeSpan(getEndDates().getValue().copy(), getStartDates().getValue().copy());
                // Segments use the position's primary value and the path uses its secondary value;
                // both calls take the session's index-tag value.
                q.emitSegments(cachedResult, getEndDates().getValue().copy(), getStartDates().getValue().copy(), map.copy(),
                        getDocument().getValue(FieldTags.INDEX_TAG.getKey()).intValue(), ByteCodec.primaryValue(getPosition()), true);

                q.emitAlongPath(cachedResult, getEndDates().getValue().copy(), getStartDates().getValue().copy(), map.toDouble() * getRatio(),
                        getDocument().getValue(FieldTags.INDEX_TAG.getKey()).intValue(), ByteCodec.secondaryValue(getPosition()), true);
            }
        } else {
            cachedResult = new BoundedContext(getDocument());

            q.emitPaths(cachedResult, getPathData(), getDocument().getValue(FieldTags.INDEX_TAG.getKey()).intValue(), ByteCodec.primaryValue(getPosition()));
            q.emitLines(cachedResult, getLineTable(), getDocument().getValue(FieldTags.INDEX_TAG.getKey()).intValue(), ByteCodec.secondaryValue(getPosition()));
        }

        h1.setCaching(false);

        return cachedResult;
    }

    @Override
    public int hashCode() {
        // Matches equals, which also compares only the position.
        return getPosition();
    }

}
