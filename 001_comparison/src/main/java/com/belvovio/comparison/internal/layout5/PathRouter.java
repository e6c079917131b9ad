/*
 * Converts between calendar positions and work accumulated along a session's route. findRoute
 * gives the amount accumulated by a date: it applies a flat rate when the session is uniform and
 * walks the segments otherwise. routeAt goes the other way and returns, as a RouteState, the
 * amount and the date reached after a target amount. buildChain turns a segment sequence into a
 * PathBuilder, using ChainWalker to insert zero-work filler segments over calendar gaps.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.diagnostics.DebugChecks;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.runtime.Base;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.runtime.Iterables;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.system.Bound;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.system.CloseableIterator;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.system.DateTime;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.system.Formatter2;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.system.ObjUtil;

class PathRouter {

	static Bound findRoute(ComparisonSession session, DateTime position) {
		if (DateTime.equal(session.getDate(AccessorAnnotation.startKey), position)) {
			return Bound.ZERO;
		}

		// Uniform sessions skip the segment walk: the calendar span from the start to position is
		// scaled by the session rate, so a 480 span at rate 0.5 gives 240.
		if (session.isUniform()) {
			double multiplier = session.getRate();
			Bound calendarSpan = session.getCalendar().computeSpan(session.getDate(AccessorAnnotation.startKey).copy(),
					position.copy()).copy();
			return DurationUtils.multiply(calendarSpan.copy(), multiplier).copy();
		}

		return traceRoute(session, position.copy());
	}

	/**
	 * Sums work over the session's segments from the start date up to the segment that contains
	 * position, prorating that last segment. If position lies beyond every segment, the full total
	 * is returned.
	 */
	private static Bound traceRoute(ComparisonSession session, DateTime position) {
		DateTime currentTime = session.getDate(AccessorAnnotation.startKey).copy();
		Bound accumulated = Bound.ZERO.copy();
		SegmentList routeSegments = session.getSegments(currentTime.copy(),
				session.getDate(AccessorAnnotation.endKey).copy(), (byte) 81);

		int mode = session.getNumber(AccessorAnnotation.modeKey.getId()).intValue();
		DateTime startTime = currentTime.copy();

		Iterator iterator = routeSegments.iterator();
		try {
			while (iterator.hasNext()) {
				Segment segment = (Segment) iterator.next();

				// startTime is the end of the previous segment, or the session start on the first
				// pass, so this returns when position falls on a boundary already reached.
				if (DateTime.equal(startTime, position)) {
					return accumulated;
				}

				Bound totalMinutes = session.getCalendar().computeSpan(segment.getStart().copy(),
						segment.getFinish().copy()).copy();
				DateTime segEndTime = segment.getFinish().copy();
				Bound segmentDuration = new Bound();

				// In mode 8 a segment with zero work counts its whole calendar span instead, so
				// empty segments still advance the total.
				if (mode == 8) {
					Bound effectiveWidth = Bound.equal(segment.getWork(), Bound.ZERO)
							? totalMinutes : segment.getWork();
					effectiveWidth.copyTo(segmentDuration);
				} else {
					segment.getWork().copyTo(segmentDuration);
				}

				// The segment's work-to-span ratio is applied to the span from startTime to
				// position. For example, 240 work over a 480 span gives 0.5, and a position 120
				// past startTime adds 60. Because startTime is the previous segment's end, any gap
				// before this segment is counted in that span.
				if (DateTime.greaterOrEqual(segEndTime, position)) {
					double intervalRatio = DurationUtils.ratio(segmentDuration.copy(), totalMinutes.copy());
					Bound remainingMinutes = session.getCalendar().computeSpan(startTime.copy(), position.copy()).copy();
					Bound adjusted;

					// A zero remaining span under the calendar adds the whole segment amount
					// rather than nothing.
					if (Bound.equal(remainingMinutes, Bound.ZERO)) {
						adjusted = segmentDuration;
					} else {
						adjusted = DurationUtils.multiply(remainingMinutes.copy(), intervalRatio);
					}

					adjusted.copyTo(segmentDuration);
					Bound.add(accumulated, segmentDuration).copyTo(accumulated);
					return accumulated;
				}

				Bound.add(accumulated, segmentDuration).copyTo(accumulated);
				// Moving startTime to this segment's finish makes the next boundary check and span
				// measurement start from here.
				segEndTime.copyTo(startTime);
			}

			return accumulated;
		} finally {
			if (Iterables.isInstance(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).dispose();
			}
		}
	}

	// --- Walks the intervals until the target amount is used up ---

	private static RouteState searchGap(ComparisonSession session, Bound target) {
		// accumulated counts interval spans (amount) and passedWidth counts interval durations
		// (calendar time). routeEnding starts at the session finish, which is the result when no
		// interval sets it.
		ValueRange interval = session.getIntervals();
		Bound accumulated = Bound.ZERO.copy();
		Bound passedWidth = Bound.ZERO.copy();
		DateTime routeEnding = session.getFinish().copy().copy();

		boolean keepGoing = true;
		// autoIncluded holds for every settings kind except 1, and only then is a zero-span
		// interval treated specially.
		boolean autoIncluded = session.getSettings().getKind() != 1;

		while (interval.isEmpty()) {
			if (autoIncluded && Bound.equal(interval.getSpan(), Bound.ZERO)) {
				continue;
			}

			if (Bound.greaterOrEqual(accumulated, target)) {
				break;
			}

			Bound potentialTotal = Bound.add(accumulated, interval.getSpan()).copy();

			// On an overshooting interval, only the remainder is turned back into duration,
			// through the interval's span-to-duration ratio. Example: target 100, accumulated 60,
			// span 80 over duration 160. The remainder is 40 and the ratio 0.5, so the duration is
			// 80 and the end is the interval start plus 80.
			if (Bound.greaterThan(potentialTotal, target)) {
				Bound remainder = Bound.subtract(target, accumulated).copy();
				double ratio = DurationUtils.ratio(interval.getSpan().copy(), interval.getDuration().copy());
				Bound specificDuration = DurationUtils.divide(remainder.copy(), ratio).copy();
				Bound.add(passedWidth, specificDuration).copyTo(passedWidth);
				session.getCalendar().addDuration(interval.getStart().copy(),
						specificDuration.copy(), true, false).copyTo(routeEnding);
				// Clearing keepGoing stops the code after the loop from overwriting the prorated
				// end date.
				keepGoing = false;
				break;
			} else {
				Bound.add(passedWidth, interval.getDuration()).copyTo(passedWidth);
				potentialTotal.copyTo(accumulated);

				if (Bound.greaterOrEqual(accumulated, target)) {
					break;
				}
			}
		}

		// When no interval was cut short, the end is the current interval's start plus its full
		// duration. It is then moved into working time if the calendar reports it outside.
		if (keepGoing) {
			session.getCalendar().addDuration(interval.getStart().copy(),
					interval.getDuration().copy(), true, false).copyTo(routeEnding);

			if (session.getCalendar().isOutsideWorkingTime(routeEnding.copy())) {
				session.getCalendar().moveToWorkingTime(routeEnding.copy()).copyTo(routeEnding);
			}
		}

		return new RouteState(passedWidth.copy(), routeEnding.copy());
	}

	// --- Finds the point reached after the given amount ---

	static RouteState routeFrom(ComparisonSession session, FormattedNumber portion) {
		return routeAt(session, portion.getDuration().copy());
	}

	static RouteState routeAt(ComparisonSession session, Bound target) {
		DateTime beginTime = session.getDate(AccessorAnnotation.startKey).copy();

		// A zero scale, or a zero target below, leaves the route at the start date with nothing
		// accumulated.
		if (Formatter2.abs(session.getNumber(AccessorAnnotation.scaleKey.getId()).doubleValue()) < Double.MIN_VALUE) {
			return new RouteState(Bound.ZERO.copy(), beginTime.copy());
		}

		if (Bound.equal(target, Bound.ZERO)) {
			return new RouteState(Bound.ZERO.copy(), beginTime.copy());
		}

		// Uniform sessions use the connector. The amount reached is the larger of the connector's
		// duration and the target divided by its width, and the date is the start plus that amount
		// on the calendar. Example: target 120, width 0.5 and duration 200 give max(200, 240) =
		// 240.
		if (session.isUniform()) {
			LinkShape connector = session.getConnector();
			Bound connectorRatio = DurationUtils.max(connector.getDuration().copy(),
					DurationUtils.divide(target.copy(), connector.getWidth()).copy()).copy();
			DateTime arrivalTime = session.getCalendar().addDuration(beginTime.copy(),
					connectorRatio.copy(), true, false).copy();
			return new RouteState(connectorRatio.copy(), arrivalTime.copy());
		} else {
			// In route mode 8 only the date is replaced by resolveEnd, and the amount from
			// searchGap is kept.
			RouteState result = searchGap(session, target.copy()).copyState();

			if (session.getRouteMode() == 8) {
				DateTime finalTime = resolveEnd(session).copy();
				result = new RouteState(result.getPoint().copy(), finalTime.copy());
			}

			return result;
		}
	}

	// Advances to the last interval and returns its end, or the finish if there is none
	private static DateTime resolveEnd(ComparisonSession session) {
		ValueRange interval = session.getTrailingIntervals();
		boolean isComplete = false;

		while (interval.isEmpty()) {
			isComplete = true;
		}

		if (isComplete) {
			return session.getCalendar().addDuration(interval.getStart().copy(),
					interval.getDuration().copy(), true, false).copy();
		}

		return session.getFinish();
	}

	// --- Yields the segments in order, inserting a filler segment over each gap between two of them ---

	private static final class ChainWalker {
		/**
		 * pending holds a filler segment still to be returned, previous the last real segment
		 * returned, and current the next real segment not yet returned.
		 */
		private final CalendarRule owner;
		private Segment pending;
		private int index;
		private final Iterator<Segment> items;
		private Segment current;
		private Segment previous;

		/**
		 * The source is iterated again from its start, so buildChain relies on its Iterable
		 * yielding the same segments a second time. At least one segment is required, and previous
		 * is still null, so no filler comes before the first.
		 */
		public ChainWalker(Iterable<Segment> source, CalendarRule rule) {
			owner = rule;
			items = source.iterator();
			index = 0;
			DebugChecks.check(items.hasNext());
			current = items.next();
			updatePending();
		}

		private void updatePending() {
			// A filler is made only when the calendar span from the previous finish to the current
			// start is positive, so gaps the calendar measures as zero produce none. The filler
			// has zero work, kind byte 2, and the previous segment's owner and tag.
			if (previous != null
					&& Bound.greaterThan(owner.computeSpan(previous.getFinish().copy(),
							current.getStart().copy()), Bound.ZERO)) {
				pending = Segment.create(previous.getOwner(),
						previous.getFinish().copy(), current.getStart().copy(),
						Bound.ZERO.copy(), (byte) 2, previous.getTag());
			}
		}

		/**
		 * For segments [8-12] and [13-17] with a positive calendar gap, successive calls return
		 * the first segment, a filler [12-13], the second segment, then null.
		 */
		public final Segment nextItem() {
			while (true) {
				if (pending != null) {
					Segment result = pending;
					pending = null;
					return result;
				} else if (current != null) {
					Segment result = current;
					previous = current;
					current = null;
					return result;
				} else {
					index++;
					if (!items.hasNext()) {
						return null;
					}
					current = items.next();
					updatePending();
				}
			}
		}
	}

	/**
	 * An empty sequence yields an untouched builder. Otherwise the builder's start is the first
	 * segment's start.
	 */
	static PathBuilder buildChain(Iterable<Segment> segments, CalendarRule rule) {
		PathBuilder linear = new PathBuilder();
		Iterator<Segment> iterator = segments.iterator();

		if (!iterator.hasNext()) {
			return linear;
		}

		Segment first = iterator.next();
		linear.getValue().setStart(first.getStart().copy());

		// A single segment becomes one LinkShape: its calendar span is the duration, its work the
		// end point, and work over span the width, so 240 over 480 gives 0.5.
		if (!iterator.hasNext()) {
			Bound calculated = first.getWork().copy();
			Bound maxDuration = rule.computeSpan(first.getStart().copy(),
					first.getFinish().copy()).copy();
			double commonRatio = DurationUtils.ratio(first.getWork().copy(),
					maxDuration.copy());
			LinkShape newConnector = new LinkShape(maxDuration.copy(),
					first.getStart().copy(), calculated.copy(), commonRatio);

			linear.getChildren().addItem(newConnector);
			linear.getValue().setDuration(maxDuration.copy());
			linear.getValue().setEndPoint(calculated.copy());
			linear.getValue().setWidth(commonRatio);
			return linear;
		}

		// With two or more segments the walker also passes fillers to addSegment. The width is
		// then the end point over the duration as those calls leave them.
		ChainWalker walker = new ChainWalker(segments, rule);
		Segment seg;

		while ((seg = walker.nextItem()) != null) {
			Bound intervalDur = rule.computeSpan(seg.getStart().copy(),
					seg.getFinish().copy()).copy();
			Bound mins = seg.getWork().copy();
			linear.addSegment(rule, intervalDur.copy(), mins.copy());
		}

		linear.getValue().setWidth(DurationUtils.ratio(
				linear.getValue().getEndPoint().copy(),
				linear.getValue().getDuration().copy()));

		return linear;
	}

	// --- Amount and date reached by a route ---

	static class RouteState extends Base {
		/**
		 * point is the amount reached and bounds the date. The constructor, setters and getters
		 * all pass values through copy().
		 */
		private Bound point = new Bound();
		private DateTime bounds = new DateTime();

		public RouteState() {
		}

		public RouteState(Bound point, DateTime bounds) {
			this();
			setPoint(point.copy());
			setBounds(bounds.copy());
		}

		public RouteState copyState() {
			RouteState clone = new RouteState();
			copyFrom(clone);
			return clone;
		}

		/**
		 * copyFrom writes this object's values into other, not the reverse, which is why copyState
		 * passes the fresh clone to it.
		 */
		public void copyFrom(RouteState other) {
			point.copyTo(other.point);
			bounds.copyTo(other.bounds);
		}

		private boolean isEqualTo(RouteState other) {
			return true;
		}

		/**
		 * clone and Clone both delegate to copyState.
		 */
		@Override
		public Object clone() {
			return copyState();
		}

		@Override
		public boolean equals(Object obj) {
			if (ObjUtil.referenceEquals(null, obj)) {
				return false;
			}
			if (ObjUtil.referenceEquals(this, obj)) {
				return true;
			}
			if (!(obj instanceof RouteState)) {
				return false;
			}
			return isEqualTo((RouteState) obj);
		}

		final Bound getPoint() {
			return point.copy();
		}

		private void setPoint(Bound value) {
			point = value.copy();
		}

		final DateTime getBounds() {
			return bounds.copy();
		}

		private void setBounds(DateTime value) {
			bounds = value.copy();
		}

		@Override
		public Object Clone() {
			return copyState();
		}
	}
}
