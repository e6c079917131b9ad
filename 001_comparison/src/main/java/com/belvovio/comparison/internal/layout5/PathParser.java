/*
 * Decodes up to five raw byte buffers into three date-based paths, a set of segments and a cache
 * of date ranges, and hands them to a ComparisonSession. readFromBytes wraps each array and calls
 * readPaths. readPaths resets the session's segments and layout, stores the context and range
 * cache, builds the main, line and third paths, adds segments, merges equal-width neighbours in
 * each path and ends with createOverlay. Each path's links move a running date forward through the
 * session's calendar rule by the step between consecutive cumulative durations, so records must be
 * read in order. readChain and readLinks are separate decoders for two further layouts.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.b.Defaults;

class PathParser {
    // Merges neighbouring links that have the same width into one.
    private static void mergeAdjacent(final PathBuilder path) {
        if (path == null || path.childCount() <= 1) {
            return;
        }
        // Removing index i shifts the next link into slot i, so i is decremented to compare the
        // merged link with its new neighbour; three equal widths in a row collapse into one link.
        for (int i = 1; i < path.childCount(); ++i) {
            final LinkShape cur = path.getChildren().get(i - 1);
            final LinkShape nxt = path.getChildren().get(i);
            if (ValueHelper.isApproxEqual(nxt.getWidth(), cur.getWidth())) {
                // The replacement keeps the later link's start and end points and the earlier
                // link's date and width.
                path.getChildren().set(i - 1, new LinkShape(nxt.getStartPoint().copy(), cur.getStartDate().copy(), nxt.getEndPoint().copy(), cur.getWidth()));
                path.getChildren().remove(i);
                --i;
            }
        }
    }
    
    /**
     * A null array becomes a copy of ByteSlice.EMPTY, so readPaths can test sizes without null
     * checks; dArr feeds the line path, piArr the third path, paArr the range cache and impArr the
     * segments.
     */
    static void readFromBytes(final DocumentContext ctx, final ComparisonSession session, final byte[] bArr, final byte[] dArr, final byte[] piArr, final byte[] paArr, final byte[] impArr) {
        ByteSlice b = (bArr != null) ? new ByteSlice(bArr) : ByteSlice.EMPTY.copy();
        ByteSlice d = (dArr != null) ? new ByteSlice(dArr) : ByteSlice.EMPTY.copy();
        ByteSlice pi = (piArr != null) ? new ByteSlice(piArr) : ByteSlice.EMPTY.copy();
        ByteSlice pa = (paArr != null) ? new ByteSlice(paArr) : ByteSlice.EMPTY.copy();
        ByteSlice imp = (impArr != null) ? new ByteSlice(impArr) : ByteSlice.EMPTY.copy();
        readPaths(ctx, session, b, d, pi, pa, imp);
    }
    
    static void readPaths(final DocumentContext ctx, final ComparisonSession session, final ByteSlice b, final ByteSlice pieces, final ByteSlice c, final ByteSlice mp, final ByteSlice imp) {
        session.setSegments(null);
        session.setContext(ctx);
        // The range cache is read and stored first; it is null when mp has fewer than 2 bytes.
        DateSeriesCache dateSeriesCache = readRanges(mp.copy());
        session.setCache(dateSeriesCache);
        session.setLayout(null);
        CalendarRule calendarEngine = session.getTree();
        Defaults.DateTime startPoint = session.getAs(Defaults.DateTime.class, FieldTags.startDate.key());
        PathBuilder mainPath = null;
        PathBuilder linePath = null;
        PathBuilder cPath = null;
        // The main buffer needs more than its 36-byte header. Link records start at offset 36 and
        // are 20 bytes each: a time-span double at +0, a width double at +8 and an int at +16.
        if (b.size() > 36) {
            mainPath = new PathBuilder();
            mainPath.getHeader().setStart(startPoint.copy());
            Defaults.Bound prevMinutes = Defaults.Bound.ZERO.copy();
            Defaults.Bound prevLink = Defaults.Bound.ZERO.copy();
            // Link count is the unsigned 16-bit value at offset 0.
            int linkCount = BinaryValueConverter.readUShort(b.copy(), 0) & 0xFFFF;
            int p = 36;
            Defaults.DateTime curPoint = startPoint.copy();
            for (int i = 0; i < linkCount; ++i) {
                Defaults.Bound linkMinutes = BinaryValueConverter.readTimeSpanFromDouble(b.copy(), p);
                // The width is divided by 100 here and again when the shape is built, so a stored
                // 5000 gives a width of 0.5.
                double width = BinaryValueConverter.readDouble(b.copy(), p + 8) / 100.0;
                // Integer division before conversion: a stored 100 becomes 12 minutes.
                Defaults.Bound duration = BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(b.copy(), p + 16) / 8);
                LinkShape s = new LinkShape(duration.copy(), curPoint.copy(), linkMinutes.copy(), width / 100.0);
                mainPath.getChildren().addItem(s);
                // The running date advances by the step between this and the previous cumulative
                // duration, e.g. 30 then 90 minutes advances 60; only the last link passes true as
                // the third argument.
                curPoint = calendarEngine.advance(curPoint.copy(), Defaults.Bound.difference(duration.copy(), prevMinutes.copy()), i == linkCount - 1, false);
                prevMinutes = duration.copy();
                prevLink = linkMinutes.copy();
                p += 20;
            }
            // The header takes the last link's cumulative values, or zero when there are no links.
            mainPath.getHeader().setBeginPoint(prevMinutes.copy());
            mainPath.getHeader().setFinishPoint(prevLink.copy());
            // With no links, the header is read from fixed header offsets instead, with the width
            // at offset 8 scaled down by 10000.
            if (linkCount == 0) {
                mainPath.getHeader().setBeginPoint(BinaryValueConverter.readTimeSpanFraction(b.copy(), 24));
                mainPath.getHeader().setFinishPoint(BinaryValueConverter.readTimeSpanFromDouble(b.copy(), 16));
                mainPath.getHeader().setWidth(BinaryValueConverter.readDouble(b.copy(), 8) / 10000.0);
            }
        }
        if (pieces.size() >= 28) {
            int pieceCount = BinaryValueConverter.readUShort(pieces.copy(), 0) & 0xFFFF;
            // The alternate start date falls back to startDate when it equals DateTime.EMPTY.
            Defaults.DateTime pStart = session.getAs(Defaults.DateTime.class, FieldTags.alternateStartDate.key()).copy();
            if (Defaults.DateTime.isEqual(pStart.copy(), Defaults.DateTime.EMPTY.copy())) {
                pStart = session.getAs(Defaults.DateTime.class, FieldTags.startDate.key()).copy();
            }
            Defaults.Bound localPrevMinutes = new Defaults.Bound();
            Defaults.Bound localPrevLink = new Defaults.Bound();
            // One-element arrays act as out-parameters so the piece readers can return their last
            // cumulative values.
            final Defaults.Bound[] prevHolder1 = { localPrevMinutes };
            final Defaults.Bound[] prevHolder2 = { localPrevLink };
            // A count of zero means one record at fixed offsets, not an empty path.
            if (pieceCount == 0) {
                linePath = readSinglePiece(session, pieces.copy(), pStart.copy(), prevHolder1, prevHolder2);
            }
            else {
                linePath = readPieces(session, pieces.copy(), pStart.copy(), pieceCount, prevHolder1, prevHolder2);
            }
            localPrevMinutes = prevHolder1[0].copy();
            localPrevLink = prevHolder2[0].copy();
            linePath.getHeader().setBeginPoint(localPrevMinutes.copy());
            linePath.getHeader().setFinishPoint(localPrevLink.copy());
        }
        // The third path always starts at startDate, even when the line path used the alternate
        // date.
        startPoint = session.getAs(Defaults.DateTime.class, FieldTags.startDate.key()).copy();
        // Any non-empty buffer is read, with the same 36-byte header, 20-byte records and
        // LinkShape argument order as the main path; only the local names differ.
        if (c.size() > 0) {
            cPath = new PathBuilder();
            Defaults.Bound cPrevMinutes = Defaults.Bound.ZERO.copy();
            Defaults.Bound cPrevLink = Defaults.Bound.ZERO.copy();
            cPath.getHeader().setStart(startPoint.copy());
            Defaults.DateTime curPoint2 = startPoint.copy();
            int linkCount = BinaryValueConverter.readUShort(c.copy(), 0) & 0xFFFF;
            int p = 36;
            for (int i = 0; i < linkCount; ++i) {
                Defaults.Bound linkMinutes2 = BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(c.copy(), p + 16) / 8);
                Defaults.Bound duration2 = BinaryValueConverter.readTimeSpanFromDouble(c.copy(), p);
                double width2 = BinaryValueConverter.readDouble(c.copy(), p + 8) / 100.0;
                LinkShape s2 = new LinkShape(linkMinutes2.copy(), curPoint2.copy(), duration2.copy(), width2 / 100.0);
                cPath.getChildren().addItem(s2);
                curPoint2 = calendarEngine.advance(curPoint2.copy(), Defaults.Bound.difference(linkMinutes2.copy(), cPrevMinutes.copy()), i == linkCount - 1, false);
                cPrevMinutes = linkMinutes2.copy();
                cPrevLink = duration2.copy();
                p += 20;
            }
            cPath.getHeader().setBeginPoint(cPrevMinutes.copy());
            cPath.getHeader().setFinishPoint(cPrevLink.copy());
        }
        readSegments(session, imp.copy());
        // Merging runs after every header is set, so begin and finish points come from the
        // unmerged last links.
        mergeAdjacent(mainPath);
        mergeAdjacent(linePath);
        mergeAdjacent(cPath);
        session.createOverlay(mainPath, linePath, cPath, dateSeriesCache);
    }
    
    /**
     * Tables with 2 or fewer entries add nothing; the first entry fixes the origin date and the
     * last entry only closes the loop, so only the middle entries produce segments.
     */
    private static void readSegments(final ComparisonSession session, final ByteSlice impt) {
        if (impt.size() == 0) {
            return;
        }
        Defaults.DateTime itm = session.getOriginItem();
        final int linkCount = BinaryValueConverter.readUShort(impt.copy(), 0);
        // The unsigned value at offset 4 is where the entry table starts.
        final int ptr = BinaryValueConverter.readUShort(impt.copy(), 4);
        if ((linkCount & 0xFFFF) <= 2) {
            return;
        }
        int p = ptr & 0xFFFF;
        double rate1 = 0.0;
        int pos1 = 0;
        int ms1 = 0;
        for (int rate1Index = 0; rate1Index < (linkCount & 0xFFFF); ++rate1Index) {
            // Pre-increments put the double at table start + 8 and the int at + 16, then p moves 4
            // more, so entries are 20 bytes apart and p - 4 re-reads this entry's int.
            double rate2 = BinaryValueConverter.readDouble(impt.copy(), p += 8);
            int ms2 = BinaryValueConverter.readInt(impt.copy(), p += 8);
            p += 4;
            // np is the rate step from the previous entry and mp the position step. With first
            // position 100, previous 250 and current 400, the segment starts 15.0 after the origin
            // and lasts 15.0.
            final double np = rate2 - rate1;
            final int mp = ms2 - pos1;
            Defaults.Bound sh = Defaults.Bound.ofDouble((pos1 - ms1) / 10.0);
            if (rate1Index == 0) {
                // The first entry only fixes the origin; its rate is not carried over.
                itm = BinaryValueConverter.readDuration(impt.copy(), p - 4);
                rate2 = 0.0;
                ms1 = ms2;
            }
            else {
                Defaults.DateTime sd;
                // The last entry is skipped, so a table of 3 entries yields one segment.
                if (rate1Index < (linkCount & 0xFFFF) - 1) {
                    sd = Defaults.DateTime.plus(itm.copy(), sh.copy());
                    final Defaults.DateTime ed = Defaults.DateTime.plus(sd.copy(), Defaults.Bound.ofDouble(mp / 10.0));
                    final Segment seg = new Segment(session.readAs(Integer.class, FieldTags.segmentId.key()), sd.copy(), ed.copy(), np, (byte)2, (byte)6);
                    session.getItems().addSilently(seg);
                }
            }
            pos1 = ms2;
            rate1 = rate2;
        }
    }
    
    /**
     * Returns an empty series for fewer than 2 bytes or 2 or fewer entries. Entries are 20 bytes
     * from the offset at byte 4, and the loop also stops when a full entry no longer fits.
     */
    static OriginSeries readChain(final ByteSlice da) {
        OriginSeries m = new OriginSeries();
        if (da.size() < 2) {
            return m;
        }
        final int linkCount = BinaryValueConverter.readUShort(da.copy(), 0) & 0xFFFF;
        if (linkCount <= 2) {
            return m;
        }
        int p = BinaryValueConverter.readUShort(da.copy(), 4) & 0xFFFF;
        final int len = da.size();
        Defaults.DateTime previousPoint = new Defaults.DateTime();
        Defaults.DateTime startPoint = new Defaults.DateTime();
        Defaults.DateTime calendarPoint = new Defaults.DateTime();
        double calendarRate = 0.0;
        for (int i = 0; i < linkCount && p + 20 <= len; ++i) {
            final Defaults.DateTime tp = BinaryValueConverter.readDuration(da.copy(), p + 16).copy();
            if (i == 0) {
                tp.copyTo(previousPoint);
                p += 20;
                tp.copyTo(startPoint);
            }
            else {
                // The rate is clamped at zero so a negative stored rate becomes 0.0.
                calendarRate = Defaults.Formatter2.max(0.0, Defaults.Formatter2.scale(BinaryValueConverter.readDouble(da.copy(), p + 8), 4));
                (Defaults.DateTime.isBefore(tp, DateRangeUtil.maxDate) ? calendarPoint : tp).copyTo(calendarPoint);
                // startPoint still holds the previous entry's date, so each factor is dated at
                // where the prior entry began.
                final com.belvovio.comparison.internal.layout5.ScaleFactor netValue = new com.belvovio.comparison.internal.layout5.ScaleFactor(startPoint.copy(), calendarRate);
                m.getChildren().addItem(netValue);
                p += 20;
                tp.copyTo(startPoint);
            }
        }
        // The header keeps only the last rate read, or 0.0 when no later entry was reached.
        m.getHeader().setValue(calendarRate);
        m.getHeader().setStart(previousPoint.copy());
        m.setOrigin(calendarPoint.copy());
        m.getHeader().setBeginPoint(Defaults.DateTime.span(calendarPoint.copy(), previousPoint.copy()));
        return m;
    }
    
    /**
     * Returns null for fewer than 2 bytes, a zero count or no more than 4 bytes past offset 44.
     * The top date is at 44 and later records are 20 bytes apart.
     */
    static LayoutState readLinks(final ByteSlice da) {
        if (da.size() < 2) {
            return null;
        }
        final int linkCount = BinaryValueConverter.readUShort(da.copy(), 0) & 0xFFFF;
        if (linkCount == 0) {
            return null;
        }
        int p = 44;
        final int len = da.size();
        if (len - p <= 4) {
            return null;
        }
        final Defaults.Bound startPoint = BinaryValueConverter.readTimeSpanFromDouble(da.copy(), 8);
        final LayoutState m = new LayoutState();
        m.setTopItems(BinaryValueConverter.readDuration(da.copy(), p));
        // With a single link p stays at 44, so the bottom date re-reads the top date.
        if (linkCount > 1) {
            p += 20;
        }
        for (int i = 1; i < linkCount && p + 4 <= len; ++i) {
            Defaults.DateTime startDate = BinaryValueConverter.readDuration(da.copy(), p);
            // The scan stops at the first date before DateRangeUtil.maxDate.
            if (Defaults.DateTime.isBefore(startDate.copy(), DateRangeUtil.maxDate.copy())) {
                break;
            }
            Defaults.Bound duration = Defaults.Bound.ZERO.copy();
            // The duration stays zero unless its 8 bytes fit.
            if (p + 12 <= len) {
                BinaryValueConverter.readTimeSpanFromDouble(da.copy(), p + 4).assignTo(duration);
            }
            // p is not advanced here, so the read after the loop takes the same date again.
            if (i == linkCount - 1) {
                m.setBottomItems(startDate.copy());
                break;
            }
            // p only advances when a range is added.
            if (p + 16 <= len) {
                final SpanRange r = new SpanRange(startDate.copy(), duration.copy());
                m.ensureChildren().addItem(r);
                p += 20;
            }
        }
        m.setBottomItems(BinaryValueConverter.readDuration(da.copy(), p));
        m.setOffset(startPoint.copy());
        return m;
    }
    
    /**
     * Records are 28 bytes from offset 44: a cumulative time-span double at +0 and an int at +24
     * divided by 8 into minutes. The loop needs the int to fit before the last 4 bytes.
     */
    private static PathBuilder readPieces(final ComparisonSession session, final ByteSlice da, final Defaults.DateTime s, final int linkCount, final Defaults.Bound[] pf1, final Defaults.Bound[] pf2) {
        Defaults.Bound.ZERO.assignTo(pf1[0]);
        Defaults.Bound.ZERO.assignTo(pf2[0]);
        final PathBuilder path = new PathBuilder();
        path.getHeader().setStart(s.copy());
        Defaults.DateTime runPoint = s.copy();
        int p = 44;
        if (linkCount > 0) {
            LookupHelper.applyLookup(session, s.copy());
        }
        for (int i = 0; i < linkCount && p + 24 <= da.size() - 4; ++i, p += 28) {
            final Defaults.Bound linkMinutes = BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(da.copy(), p + 24) / 8).copy();
            final Defaults.Bound duration = BinaryValueConverter.readTimeSpanFromDouble(da.copy(), p).copy();
            double scaleFactor = session.getValueAs(FieldTags.defaultScale.key());
            final Defaults.Bound diffMinutes = Defaults.Bound.difference(linkMinutes, pf1[0]).copy();
            final Defaults.Bound diffLink = Defaults.Bound.difference(duration, pf2[0]).copy();
            // Width is the duration step over the minutes step; steps of 120 over 60 give 2.0, and
            // the session's defaultScale is kept when the minutes step is not positive.
            if (diffMinutes.value() > 0L) {
                scaleFactor = (double) diffLink.value() / diffMinutes.value();
            }
            final LinkShape s2 = new LinkShape(linkMinutes.copy(), runPoint.copy(), duration.copy(), scaleFactor);
            path.getChildren().addItem(s2);
            // Unlike the main path, the last-link flag is always false here.
            session.getTree().advance(runPoint.copy(), Defaults.Bound.difference(linkMinutes, pf1[0]).copy(), false, false).copyTo(runPoint);
            // pf1 and pf2 end up holding the last cumulative values, which readPaths copies into
            // the header.
            linkMinutes.assignTo(pf1[0]);
            duration.assignTo(pf2[0]);
        }
        return path;
    }
    
    /**
     * Reads one link from fixed offsets, minutes from the int at 24 and duration from 16, and sets
     * the header from the same values. The width is their ratio, or defaultScale when minutes are
     * not positive.
     */
    private static PathBuilder readSinglePiece(final ComparisonSession session, final ByteSlice da, final Defaults.DateTime s, final Defaults.Bound[] pf1, final Defaults.Bound[] pf2) {
        pf1[0] = BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(da.copy(), 24) / 8);
        pf2[0] = BinaryValueConverter.readTimeSpanFromDouble(da.copy(), 16);
        Double d = session.readAs(Double.class, FieldTags.defaultScale.key());
        double scaleFactor = d;
        if (pf1[0].value() > 0L) {
            scaleFactor = (double) pf2[0].value() / pf1[0].value();
        }
        LookupHelper.applyLookup(session, s.copy());
        session.getTree().isEmpty();
        final PathBuilder path = new PathBuilder();
        path.getHeader().setStart(s.copy());
        path.getHeader().setWidth(scaleFactor);
        path.getHeader().setFinishPoint(pf2[0].copy());
        path.getHeader().setBeginPoint(pf1[0].copy());
        final LinkShape s2 = new LinkShape(pf1[0].copy(), s.copy(), pf2[0].copy(), scaleFactor);
        path.getChildren().addItem(s2);
        return path;
    }
    
    /**
     * Returns null for fewer than 2 bytes and an empty cache for a zero count. Otherwise 8-byte
     * records from offset 16 each give a start date at +0 and an end date at +4 to fill.
     */
    private static DateSeriesCache readRanges(final ByteSlice da) {
        if (da.size() < 2) {
            return null;
        }
        final DateSeriesCache range = new DateSeriesCache();
        final int linkCount = BinaryValueConverter.readUShort(da.copy(), 0);
        if ((linkCount & 0xFFFF) == 0) {
            return range;
        }
        int p = 16;
        for (int i = 0; i < (linkCount & 0xFFFF); ++i) {
            final Defaults.DateTime startDate = BinaryValueConverter.readDateTime(da.copy(), p).copy();
            final Defaults.DateTime endDate = BinaryValueConverter.readDateTime(da.copy(), p + 4).copy();
            range.fillRange(startDate.copy(), endDate.copy());
            p += 8;
        }
        return range;
    }
}
