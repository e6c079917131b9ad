/*
 * Builds and moves the date pairs (a PairList) of a ComparisonSession using its CalendarRule.
 * buildSegments creates the first pairs and a first point, either from the session's own date
 * fields or, when a parent entry exists, by scanning the session's segments in collectMatches.
 * shiftAll walks the pairs backwards from an end point, and shiftIfAny and shiftBy walk them
 * forwards from a start point. Both directions keep each pair's calendar span and the calendar gap
 * between neighbouring pairs.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.system.ArrayCopy;
import com.belvovio.comparison.internal.layout5.runtime.system.Bound;
import com.belvovio.comparison.internal.layout5.runtime.system.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.system.ItemList;

final class SegmentSolver {
   private final ComparisonSession graph;
   private final ItemCalculator builder = new ItemCalculator();
   /**
    * Read from the session once, at construction; every method below uses this instance.
    */
   private CalendarRule resolver = null;

   SegmentSolver(ComparisonSession graph) {
      this.graph = graph;
      this.resolver = graph.getCalendarRule();
   }

   /**
    * Scans the segments in order and emits LinkPair ranges while tracking two values. pendingPoint
    * is reset to DateTime.MIN each time a pair is built from it. lastStart is a one-item list
    * holding a segment start point. Caching is switched on in the rule for the scan and switched
    * off before returning.
    */
   private ItemCollection<LinkPair> collectMatches() {
      ItemCollection matches = new ItemCollection();
      ItemCollection segments = this.graph.getSegments();
      // rule and this.resolver are the same object; the two names are used interchangeably below.
      CalendarRule rule = this.resolver;
      rule.setCaching(true);
      int index = 0;

      // Skip the leading linked segments.
      while(index < segments.size() && ((Segment)segments.get(index)).isLinked()) {
         ++index;
      }

      DateTime pendingPoint = DateTime.MIN.copy();
      ItemList lastStart = new ItemList();

      while(index < segments.size()) {
         Segment segment = (Segment)segments.get(index);
         if (!lastStart.isEmpty()) {
            lastStart = new ItemList(segment.getStartPoint().copy());
         }

         if (segment.isLinked()) {
            // An unmarked linked segment only updates lastStart. The continue skips the increment
            // at the bottom of the loop, so the index is advanced here.
            if (!this.resolver.isMarked(segment.getEndPoint().copy())) {
               lastStart = new ItemList(segment.getStartPoint().copy());
               ++index;
               continue;
            }

            if (rule.computeSpan(segment.getEndPoint().copy(), segment.getStartPoint().copy()).toDateTime().getTicks() > 0L && DateTime.isEqualTo(pendingPoint, DateTime.MIN)) {
               LinkPair pair = new LinkPair(pendingPoint.copy(), ((DateTime)lastStart.getItem()).copy());
               // When the rule starts a range at the pair's end, the end is pulled back with
               // findPrevRange; the attached segment's pair below gets the same adjustment.
               if (rule.startsAt(pair.getEnd().copy())) {
                  pair.setEnd(rule.findPrevRange(pair.getEnd().copy()).copy());
               }

               matches.addItem(pair);
               DateTime.MIN.assignTo(pendingPoint);
               if (segment.isAttached()) {
                  pair = new LinkPair(segment.getEndPoint().copy(), segment.getStartPoint().copy());
                  if (rule.startsAt(pair.getEnd().copy())) {
                     pair.setEnd(rule.findPrevRange(pair.getEnd().copy()).copy());
                  }

                  matches.addItem(pair);
               }
            }
         } else if (DateTime.isEqualTo(pendingPoint, DateTime.MIN) && (this.resolver.isAllDaysSet() || Bound.isGreaterThan(this.resolver.computeSpan(((DateTime)lastStart.getItem()).copy(), segment.getEndPoint().copy()), Bound.ZERO))) {
            matches.addItem(new LinkPair(pendingPoint.copy(), ((DateTime)lastStart.getItem()).copy()));
            segment.getEndPoint().assignTo(pendingPoint);
            // A new pendingPoint that lands on a range end or a boundary is replaced by
            // findPrevPointOrSelf's result.
            if (rule.isEndOfRange(pendingPoint.copy()) || rule.hasBoundaryAt(pendingPoint.copy())) {
               rule.findPrevPointOrSelf(pendingPoint.copy()).assignTo(pendingPoint);
            }

            lastStart = new ItemList(segment.getStartPoint().copy());
         } else {
            if (rule.isEmpty()) {
               segment.getEndPoint().assignTo(pendingPoint);
            }

            if (DateTime.isNotEqualTo(pendingPoint, DateTime.MIN)) {
               rule.findPrevPointOrSelf(segment.getEndPoint().copy()).assignTo(pendingPoint);
            }

            lastStart = new ItemList(segment.getStartPoint().copy());
         }

         ++index;
      }

      boolean hasLastStart = lastStart.isEmpty();
      if (DateTime.isEqualTo(pendingPoint, DateTime.MIN) && hasLastStart) {
         matches.addItem(new LinkPair(pendingPoint.copy(), ((DateTime)lastStart.getItem()).copy()));
      }

      this.resolver.setCaching(false);
      return matches;
   }

   /**
    * Without a parent entry, the list holds at most one pair spanning the two date fields, added
    * only when the span tag's magnitude is positive, and the first point comes from
    * ItemCalculator. With a parent entry, the pairs come from collectMatches and the first point
    * from the parent's dateTag12.
    */
   final PairList buildSegments() {
      ItemCollection pairs = new ItemCollection();
      DateTime firstPoint = new DateTime();
      if (this.graph.getParentEntry() == null) {
         if (Bound.isGreaterThan(this.graph.valueOf(FieldTags.spanTag.key()).getMagnitude(), Bound.ZERO)) {
            pairs.addItem(new LinkPair(this.graph.getField(FieldTags.firstDateTag).copy(), this.graph.getField(FieldTags.secondDateTag).copy()));
         }

         this.builder.computeResult(this.graph, this.graph.getField(FieldTags.firstDateTag).copy()).assignTo(firstPoint);
      } else {
         pairs = this.collectMatches();
         this.graph.getParentEntry().getTag(TypeTags.dateTag12).assignTo(firstPoint);
      }

      return new PairList(firstPoint.copy(), pairs);
   }

   /**
    * Moves point by the offset between the first point and the first pair's start, then snaps it
    * to the rule with range ends not kept.
    */
   final DateTime shiftPoint(DateTime point) {
      PairList pairs = this.graph.getPairList();
      return propagate(this.resolver.findOverride(point.copy(), this.endpointDelta(pairs)), this.resolver, false);
   }

   /**
    * With an empty list, start stays equal to the first point, so the span is measured from that
    * point to itself.
    */
   private Bound endpointDelta(PairList pairs) {
      DateTime start = pairs.getFirstPoint().copy();
      if (pairs.size() > 0) {
         pairs.getPairValue(0).getStart().assignTo(start);
      }

      return this.resolver.computeSpan(pairs.getFirstPoint(), start.copy());
   }

   /**
    * A point at which the rule starts a range is pulled back to the previous range, and any other
    * point is returned as a copy.
    */
   private DateTime normalize(DateTime point) {
      return !this.resolver.startsAt(point.copy()) ? point.copy() : this.resolver.findPrevRange(point.copy());
   }

   /**
    * With an empty rule, the point itself is returned, not a copy. Otherwise a range start is kept
    * and any other point goes to findPrevPointOrSelf. The exception is when keepRangeEnd is set
    * and the point is a range end: then the original point is used.
    */
   private static DateTime propagate(DateTime point, CalendarRule rule, boolean keepRangeEnd) {
      if (rule.isEmpty()) {
         return point;
      } else {
         DateTime result = new DateTime();
         if (rule.startsAt(point.copy())) {
            point.assignTo(result);
         } else {
            rule.findPrevPointOrSelf(point.copy()).assignTo(result);
            if (keepRangeEnd && rule.isEndOfRange(point.copy())) {
               point.assignTo(result);
            }
         }

         return result;
      }
   }

   final PairList shiftAll(DateTime point) {
      return shiftSegments(point.copy(), this.graph.getPairList());
   }

   /**
    * Walks from the last pair down to pair 1. Each pair ends at current and starts one original
    * span earlier via computeDelta. current then moves back by the gap that separated this pair
    * from the previous one in original, and is normalized. Pair 0 is placed after the loop, so the
    * list must hold at least one pair. For three pairs, indices 2 and 1 run in the loop and index
    * 0 after it.
    */
   private PairList shiftSegments(DateTime point, PairList pairs) {
      DateTime current = point.copy();
      PairList original = new PairList(ArrayCopy.copyOf(pairs.toPairArray()));
      PairList shifted = new PairList(ArrayCopy.copyOf(pairs.toPairArray()));

      for(int i = pairs.size() - 1; i > 0; --i) {
         shifted.getPairValue(i).setEnd(current.copy());
         shifted.getPairValue(i).setStart(this.resolver.computeDelta(current.copy(), original.getPairValue(i).createSpan(this.resolver)));
         Bound gap = this.resolver.computeSpan(original.getPairValue(i - 1).getEnd(), original.getPairValue(i).getStart());
         current = this.normalize(this.resolver.computeDelta(shifted.getPairValue(i).getStart(), gap.toDateTime()));
      }

      shifted.getPairValue(0).setEnd(current.copy());
      shifted.getPairValue(0).setStart(this.resolver.computeDelta(current.copy(), original.getPairValue(0).createSpan(this.resolver)));
      // The first point is recomputed from the new start of pair 0 and the offset measured on the
      // pairs passed in.
      shifted.setFirstPoint(this.resolver.computeDelta(shifted.getPairValue(0).getStart(), this.endpointDelta(pairs)));
      return shifted;
   }

   final PairList shiftIfAny(DateTime point) {
      // An empty pair list gives an empty PairList instead of reaching propagateEdge, which always
      // reads the last pair.
      return this.graph.getPairList().size() < 1 ? new PairList(new ItemCollection()) : this.propagateEdge(point.copy(), this.graph.getPairList(), false);
   }

   final PairList shiftBy(DateTime point, FormattedNumber amount) {
      // Range ends are kept when amount's magnitude is zero or more, and snapped back when it is
      // negative.
      return this.propagateEdge(point.copy(), this.graph.getPairList(), Bound.isAtLeast(amount.getMagnitude(), Bound.ZERO));
   }

   /**
    * Forward counterpart of shiftSegments. The first start is point moved by the first-point
    * offset and snapped. Each pair keeps its original span, and each next start is the previous
    * new end plus the original gap, snapped by propagate. With one pair, the loop is skipped and
    * only the last-pair step runs.
    */
   private PairList propagateEdge(DateTime point, PairList pairs, boolean keepRangeEnd) {
      PairList original = new PairList(point.copy(), pairs);
      DateTime current = propagate(this.resolver.findOverride(point.copy(), this.endpointDelta(pairs)), this.resolver, keepRangeEnd);
      PairList shifted = new PairList(point.copy(), pairs);

      for(int i = 0; i < pairs.size() - 1; ++i) {
         shifted.getPairValue(i).setStart(current.copy());
         shifted.getPairValue(i).setEnd(this.resolver.findOverride(current.copy(), original.getPairValue(i).createSpan(this.resolver)));
         Bound gap = this.resolver.computeSpan(original.getPairValue(i).getEnd(), original.getPairValue(i + 1).getStart());
         current = propagate(this.resolver.findOverride(shifted.getPairValue(i).getEnd(), gap.toDateTime()), this.resolver, keepRangeEnd);
      }

      shifted.getPairValue(pairs.size() - 1).setStart(current.copy());
      shifted.getPairValue(pairs.size() - 1).setEnd(this.resolver.findOverride(current.copy(), original.getPairValue(shifted.size() - 1).createSpan(this.resolver)));
      return shifted;
   }
}
