/*
 * Converts calendar-based positions into accumulated bounds and values for layouts made of ordered
 * segments. A segment list keeps cumulative start and end points, so most methods subtract each
 * entry from the one before it to get a per-segment increment. findStartSegment and findEndSegment
 * find the segment that contains a date and hand back the following boundary and that increment
 * through one-element arrays. computeSegmentSpan and segmentLength combine two such lookups with
 * proportional adjustments at each end. computeBounds and rebaseRange walk the segments of a
 * PathBuilder in order.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.base.defaults.Bound;
import com.belvovio.comparison.internal.layout5.base.defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.defaults.DateTime;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import java.util.Iterator;

class PathUtil {
   /**
    * Scans the spans in list order. Each span covers dates from its own range up to the next
    * span's range, and the last one runs up to getTopItems. On a match, nd[0] gets that boundary
    * and rb[0] gets the span's end minus the previous span's end, for example 10 - 4 = 6. If no
    * span matches, the result is the last span scanned (null for an empty list), with the top
    * items as boundary and a zero increment.
    */
   private static SpanRange findStartSegment(LayoutState layoutState, DateTime v, DateTime[] nd, Bound[] rb) {
      int i;
      SpanRange s = null;
      Bound prev = Bound.ZERO.copy();

      for (i = 0; i < layoutState.getSpans().size(); ++i) {
         s = layoutState.getSpans().get(i);
         DateTime nextStart = i < layoutState.getSpans().size() - 1 ? layoutState.getSpans().get(i + 1).getRange() : layoutState.getTopItems();
         rb[0] = Bound.subtract(s.getEnd(), prev.copy());
         prev = s.getEnd();
         if (DateTime.isOnOrAfter(v.copy(), s.getRange()) && DateTime.isBefore(v.copy(), nextStart.copy())) {
            nd[0] = nextStart.copy();
            return s;
         }
      }

      nd[0] = layoutState.getTopItems();
      rb[0] = Bound.ZERO.copy();
      return s;
   }

   /**
    * Works like findStartSegment over the points of an OriginSeries, using double values. A
    * point's interval ends at the next point's start, and the last interval ends at getOrigin.
    * When nothing matches, the last point is returned with a zero increment.
    */
   private static ScaleFactor findEndSegment(OriginSeries originSeries, DateTime v, DateTime[] nd, double[] rv) {
      int i;
      ScaleFactor s = null;
      double prev = 0.0D;

      for (i = 0; i < originSeries.getPoints().size(); ++i) {
         s = originSeries.getPoints().get(i);
         DateTime nextStart = i < originSeries.getPoints().size() - 1 ? originSeries.getPoints().get(i + 1).getStart() : originSeries.getOrigin();
         rv[0] = s.getValue() - prev;
         prev = s.getValue();
         if (DateTime.isOnOrAfter(v.copy(), s.getStart()) && DateTime.isBefore(v.copy(), nextStart.copy())) {
            nd[0] = nextStart.copy();
            return s;
         }
      }

      nd[0] = originSeries.getOrigin();
      rv[0] = 0.0D;
      return s;
   }

   /**
    * Produces the date at which the path's last segment resolves. A head with a zero start point
    * returns the head start unchanged. A path with no segments resolves the head start by its
    * start point. Otherwise the last segment's start is resolved by its own increment: its start
    * point minus the previous segment's start point, or minus zero when only one segment exists.
    */
   static DateTime endPoint(PathBuilder pb, CalendarRule cal) {
      Bound start;
      if (pb == null) {
         throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
      } else {
         if (Bound.isEqual(pb.getHead().getStartPoint(), Bound.ZERO.copy())) {
            return pb.getHead().getStart();
         } else if (pb.getSegmentCount() == 0) {
            return cal.resolveRange(pb.getHead().getStart(), pb.getHead().getStartPoint(), true, false);
         } else {
            LinkShape last = pb.getSegments().get(pb.getSegments().size() - 1);
            start = (pb.getSegments().size() >= 2 ? pb.getSegments().get(pb.getSegments().size() - 2).getStartPoint() : Bound.ZERO).copy();
            return cal.resolveRange(last.getStart().copy(), Bound.subtract(last.getStartPoint(), start).copy(), true, false);
         }
      }
   }

   /**
    * Adds the difference of the cumulative values at the segments holding end and start to the
    * adjustment at start, then subtracts the adjustment at end. Each adjustment is what
    * adjustedDistance gives for that endpoint's position inside its segment.
    */
   static double segmentLength(OriginSeries os, CalendarRule cal, DateTime start, DateTime end) {
      // Both dates are first combined with the series limits through minOf and maxOf, so the
      // lookups below work on the adjusted dates.
      start = DateRangeUtil.minOf(start.copy(), os.getHead().getStart());
      end = DateRangeUtil.maxOf(end.copy(), os.getOrigin());
      DateTime nextStart = new DateTime();
      DateTime nextEnd = new DateTime();
      double gv = 0.0D;
      double rv = 0.0D;
      DateTime[] nextHolder = new DateTime[1];
      double[] valueHolder = new double[1];
      ScaleFactor sStart = findEndSegment(os, start.copy(), nextHolder, valueHolder);
      nextStart = nextHolder[0].copy();
      gv = valueHolder[0];
      nextHolder = new DateTime[1];
      valueHolder = new double[1];
      ScaleFactor sEnd = findEndSegment(os, end.copy(), nextHolder, valueHolder);
      nextEnd = nextHolder[0].copy();
      rv = valueHolder[0];
      double ls = sEnd.getValue() - sStart.getValue();
      double lw = adjustedDistance(cal, sStart.getStart(), nextStart.copy(), start.copy(), gv);
      return ls + lw - adjustedDistance(cal, sEnd.getStart(), nextEnd.copy(), end.copy(), rv);
   }

   static Bound accumulate(LayoutValues t) {
      Bound ys = Bound.ZERO.copy();

      while (t.isEmpty()) {
         // entries whose upper bound is above zero are not counted
         if (Bound.isGreaterThan(t.getUpperBound(), Bound.ZERO)) {
            continue;
         }
         Bound.add(ys, t.getLowerBound()).copyValue(ys);
      }

      return ys;
   }

   static Bound sumAll(LayoutValues span) {
      Bound ya = Bound.ZERO.copy();

      while (span.isEmpty()) {
         Bound.add(ya, span.getLowerBound()).copyValue(ya);
      }

      return ya;
   }

   static Bound computeSpan(PathBuilder pb, SegmentList segs, byte flags, CalendarRule cal, DateTime start, DateTime end) {
      // When a PathBuilder is given, only the getStart value of the pair from computeBounds is
      // used. Otherwise the segment list builds a selection for the given flags and dates.
      return pb != null ? computeBounds(pb, cal, start.copy(), end.copy()).getStart() : segs.createSelectionFor(cal, flags, start.copy(), end.copy()).getBound();
   }

   /**
    * Walks the segments in order and stops at the first one that starts after end. A segment that
    * starts on or after start and whose calendar end falls before end adds its whole increments:
    * cy to ys and cx to ya. Any other segment adds the calendar span of the combined date range to
    * ya, and the same span adjusted by the segment width to ys. The last points are updated in
    * both branches, so every increment is measured against the segment just before it.
    */
   static BoundsPair computeBounds(PathBuilder pb, CalendarRule cal, DateTime start, DateTime end) {
      Bound ys = Bound.ZERO.copy();
      Bound ya = Bound.ZERO.copy();
      Bound lastBS = Bound.ZERO.copy();
      Bound lastBA = Bound.ZERO.copy();

      for(int i = 0; i < pb.getSegmentCount(); ++i) {
         LinkShape s = pb.getSegments().get(i);
         if (DateTime.isBefore(end, s.getStart())) {
            break;
         }

         Bound cx = Bound.subtract(s.getStartPoint(), lastBS.copy());
         Bound cy = Bound.subtract(s.getEndPoint(), lastBA.copy());
         DateTime segEnd = cal.addBound(s.getStart(), cx.copy());
         if (DateTime.isOnOrAfter(s.getStart(), start) && DateTime.isBefore(segEnd, end)) {
            ys = Bound.add(ys, cy);
            ya = Bound.add(ya, cx);
            lastBS = s.getStartPoint();
            lastBA = s.getEndPoint();
         } else {
            DateTime from = DateRangeUtil.minOf(s.getStart(), start.copy());
            DateTime to = DateRangeUtil.maxOf(segEnd.copy(), end.copy());
            Bound span = cal.computeSpan(from.copy(), to.copy());
            ys = Bound.add(ys, DurationUtils.applyUnitOffset(span.copy(), s.getWidth()));
            ya = Bound.add(ya, span);
            lastBS = s.getStartPoint();
            lastBA = s.getEndPoint();
         }
      }

      return new BoundsPair(ys.copy(), ya.copy());
   }

   /**
    * Builds a new path that begins at newStart. With no segments, the head's points and width are
    * copied. Otherwise each segment's cumulative points become increments over the previous
    * segment and are passed to addSegment, which places them relative to the new start.
    */
   static PathBuilder rebaseRange(PathBuilder pb, CalendarRule cal, DateTime newStart) {
      if (pb == null) {
         throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
      } else {
         PathBuilder result = new PathBuilder();
         result.getHead().setStart(newStart.copy());
         if (pb.getSegmentCount() == 0) {
            result.getHead().setEndPoint(pb.getHead().getEndPoint());
            result.getHead().setStartPoint(pb.getHead().getStartPoint());
            result.getHead().setWidth(pb.getHead().getWidth());
            return result;
         } else {
            Bound xa = Bound.ZERO.copy();
            Bound ya = Bound.ZERO.copy();

            Iterator iterator = pb.getSegments().getIterator();

            try {
               while (iterator.hasNext()) {
                  LinkShape s = (LinkShape) iterator.next();
                  Bound x = Bound.subtract(s.getStartPoint(), xa).copy();
                  Bound y = Bound.subtract(s.getEndPoint(), ya).copy();
                  result.addSegment(cal, x.copy(), y.copy());
                  // The current points are copied into the running totals, so the next segment's
                  // increment is measured from this one.
                  s.getStartPoint().copyValue(xa);
                  s.getEndPoint().copyValue(ya);
               }
            } finally {
               // The iterator is closed in finally when it is a CloseableIterator, even if a
               // segment conversion throws.
               if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                  ((CloseableIterator) iterator).close();
               }

            }

            return result;
         }
      }
   }

   static Bound computeSpanFromSegments(LayoutState layoutState, SegmentList segs, byte flags, CalendarRule cal, DateTime start, DateTime end) {
      // A null layout state falls back to a selection built by the segment list, as in
      // computeSpan.
      return layoutState != null ? computeSegmentSpan(layoutState, cal, start.copy(), end.copy()) : segs.createSelectionFor(cal, flags, start.copy(), end.copy()).getBound();
   }

   /**
    * The Bound counterpart of segmentLength. It takes the difference of the end bounds of the
    * spans holding end and start, adds the adjustment for start, and subtracts the adjustment for
    * end.
    */
   static Bound computeSegmentSpan(LayoutState layoutState, CalendarRule cal, DateTime start, DateTime end) {
      start = DateRangeUtil.minOf(start.copy(), layoutState.getBottomItems());
      end = DateRangeUtil.maxOf(end.copy(), layoutState.getTopItems());
      DateTime nextStart = new DateTime();
      DateTime nextEnd = new DateTime();
      Bound offsetStart = new Bound();
      Bound offsetEnd = new Bound();
      DateTime[] nextHolder = new DateTime[1];
      Bound[] offsetHolder = new Bound[1];
      SpanRange sStart = findStartSegment(layoutState, start.copy(), nextHolder, offsetHolder);
      nextStart = nextHolder[0].copy();
      offsetStart = offsetHolder[0].copy();
      nextHolder = new DateTime[1];
      offsetHolder = new Bound[1];
      SpanRange sEnd = findStartSegment(layoutState, end.copy(), nextHolder, offsetHolder);
      nextEnd = nextHolder[0].copy();
      offsetEnd = offsetHolder[0].copy();
      Bound ls = Bound.subtract(sEnd.getEnd(), sStart.getEnd());
      Bound lw = adjustSpan(cal, sStart, nextStart.copy(), start.copy(), offsetStart.copy());
      Bound sum = Bound.add(ls, lw);
      Bound endAdjust = adjustSpan(cal, sEnd, nextEnd.copy(), end.copy(), offsetEnd.copy());
      return Bound.subtract(sum, endAdjust);
   }

   /**
    * A value on or before the segment start a returns the whole increment ay. When the calendar
    * span from a to b is positive, ay is scaled by the raw span between b and val against the raw
    * span between b and a. Otherwise the calendar span from val to b is compared with the one from
    * a to b. Equal spans keep ay, and unequal spans scale it.
    */
   private static double adjustedDistance(CalendarRule cal, DateTime a, DateTime b, DateTime val, double ay) {
      if (DateTime.isOnOrBefore(val.copy(), a.copy())) {
         return ay;
      } else {
         Bound ys = DateTime.spanBetween(b.copy(), a.copy());
         Bound ya = cal.computeSpan(a.copy(), b.copy());
         if (Bound.isGreaterThan(ya.copy(), Bound.ZERO.copy())) {
            return SegmentLayout.scaleRatio(ys.copy(), ay, DateTime.spanBetween(b.copy(), val.copy()));
         } else {
            Bound yb = cal.computeSpan(val.copy(), b.copy());
            return Bound.isEqual(yb.copy(), ya.copy()) ? ay : SegmentLayout.scaleRatio(ya.copy(), ay, yb.copy());
         }
      }
   }

   /**
    * Mirrors adjustedDistance for Bound values. With a positive calendar span, the ratio of
    * increment to raw span is applied to the raw span from val to a. Otherwise the increment is
    * scaled by the ratio of the calendar span from val to a to the span from the segment start to
    * a.
    */
   private static Bound adjustSpan(CalendarRule cal, SpanRange s, DateTime a, DateTime val, Bound y) {
      if (DateTime.isOnOrBefore(val.copy(), s.getRange())) {
         return y;
      } else {
         Bound ys = DateTime.spanBetween(a.copy(), s.getRange());
         Bound ya = cal.computeSpan(s.getRange(), a.copy());
         if (Bound.isGreaterThan(ya.copy(), Bound.ZERO.copy())) {
            double o = DurationUtils.ratio(y.copy(), ys.copy());
            return DurationUtils.applyUnitOffset(DateTime.spanBetween(a.copy(), val.copy()), o);
         } else {
            Bound yb = cal.computeSpan(val.copy(), a.copy());
            if (Bound.isEqual(yb.copy(), ya.copy())) {
               return y;
            } else {
               double o = DurationUtils.ratio(yb.copy(), ya.copy());
               return DurationUtils.applyUnitOffset(y.copy(), o);
            }
         }
      }
   }
}
