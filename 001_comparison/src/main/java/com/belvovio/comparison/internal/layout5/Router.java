/*
 * Turns a start time and a duration into a finish time, or a finish time and a duration into a
 * start time, by walking a CalendarRule's ranges. Elapsed durations use plain date arithmetic,
 * while working durations are used up segment by segment across a ComparisonElement's segments and
 * the calendar, with trimPath moving forward and fillGap moving back for whatever is left.
 * DateTime.MIN_VALUE marks an unknown date: most resolvers return it for a null, excluded or
 * unscheduled element, and resolveBackward throws when given it as the start.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.ParseException;
import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.DateTime;

final class Router {
	private final CalendarRule graph;

	Router(CalendarRule converter) {
		this.graph = converter;
	}

	/**
	 * Returns zero when the group's total span is zero or less; on the starting day (a equals b)
	 * it returns the total minus the overlap reported for a, and on later days the full total.
	 */
	private static Bound computeBound(DateTime a, DateTime b, SortedItemList c) {
		Bound mx = Bound.ZERO.copy(); 
		Bound mz = c.totalSpan().copy(); 

		if (Bound.lessOrEqual(mz, Bound.ZERO)) { 
			return mx; 
		} else if (DateTime.areEqual(a, b)) { 
			Bound.subtract(mz, c.computeOverlap(a.copy())).copyTo(mx); 
		} else {
			mz.copyTo(mx); 
		}

		return mx; 
	}

 	/**
 	 * Example with 8-hour days, starting at a day's start with no overlap and b of 12 hours: day
 	 * one adds 8, day two brings the total to 16, which passes 12, so it drops back to 8 and
 	 * trimPath walks the remaining 4 hours from the start of day two.
 	 */
 	final DateTime extendPath(DateTime a, Bound b, boolean flag, boolean flag2) {
		if (!(Bound.areEqual(b, Bound.ZERO) || this.graph.isEmpty())) { 
			DateTime ta = a.copy(); 
			
			DateTime[] holder = {ta}; 

			// With flag2 set, the start is first moved to the next marked time; if that skipped
			// span exactly equals b, the moved time is the answer.
			boolean skipped = this.skipToWorkingTime(b.copy(), flag2, holder);
			holder[0].copyTo(ta);

			if (skipped) { 
				return ta; 
			} else {
				Bound maxHolder = Bound.ZERO.copy();
		        SortedItemList groupHolder = null;
				while (Bound.lessThan(maxHolder, b)) {
					SortedItemList currentGroup = groupHolder;
					if (currentGroup == null) {
						currentGroup = graph.groupsAt(ta.copy());
					}
					Bound span = computeBound(ta.copy(), a.copy(), currentGroup).copy();
					Bound.add(maxHolder, span).copyTo(maxHolder);
					// Went past the requested amount: undo the last day and stop
					if (Bound.greaterThan(maxHolder, b)) {
						Bound.subtract(maxHolder, span).copyTo(maxHolder);
						break;
					}
					DateTime timeCopy = ta.addDays(1.0).copy();
					// The groups found for the next day are kept for the next pass so they are not
					// looked up twice.
					groupHolder = graph.groupsAt(timeCopy.copy());
					groupHolder.intersectionWith(timeCopy.copy(), timeCopy.timeOfDay().copy()).copyTo(ta);
				}

				trimPath(ta.copy(), Bound.subtract(b, maxHolder).copy()).copyTo(ta);

				// With flag set, a result that sits at a range start or on an unmarked time is
				// replaced by what findPrevRange returns.
				if (flag && (this.graph.startsAt(ta.copy()) || !this.graph.isMarked(ta.copy()))) { 
					this.graph.findPrevRange(ta.copy()).copyTo(ta);
				}

				return ta;
			}
		} else { 
			return a;
		}
	}

	final DateTime trimPath(DateTime a, Bound b) {
		if(Bound.lessOrEqual(b, Bound.ZERO)) {
			return a; 
		}
		if(graph.isEmpty()) {
			return a;
		}
		// With every day set and no overrides, working time equals clock time, so plain addition
		// is enough; otherwise a RangeIterator over the next 500 years counts b forward.
		if(this.graph.isAllDaysSet() && this.graph.getOverrides().size() == 0) {
			return a.plus(b.copy());
		} else {
			return new RangeIterator(this.graph, a.copy(), a.addYears(500).copy()).findForward(b.copy()).copy();
		}
	}

	final DateTime resolveAlong(ComparisonElement acc, DateTime a, FormattedNumber b) {
		// Elapsed durations ignore the calendar and the element's segments.
		return b.isElapsed() ? DateTime.add(a, b.getDuration()) : resolveForward(acc, a.copy(), b.getDuration().copy());
	}

	final DateTime resolveForward(ComparisonElement acc, DateTime a, Bound b) {
		DateTime ta = a.copy(); 
		if(Bound.areEqual(b, Bound.ZERO)) {
			return ta;
		} else if(acc != null && !DateTime.areEqual(ta, DateTime.MIN_VALUE) && !acc.get(FieldKey.EXCLUDED.key()).booleanValue()) {
			PairList pairList = acc.getWorkSegments();
			if (pairList.size() < 2) {
				return trimPath(ta.copy(), b.copy());
			}
			// A duration equal to the element's whole DURATION is handed to
			// PathResolver.resolveFinish.
			if (Bound.areEqual(b, acc.get(FieldKey.DURATION.key()).getDuration())) {
				return PathResolver.resolveFinish(acc, ta.copy());
			}
			if (acc.getSegments().size() > 1 && !acc.getSegments().get(0).isAnchored()) {
				// When the first segment is not anchored, the start is shifted by the gap between
				// that segment's start and the element's START.
				ta.plus(DateTime.difference(acc.getSegments().get(0).getStart(), acc.getDateField(FieldKey.START)).copy()).copyTo(ta);
			}
			DateTime curEnd = ta.copy();
			Bound bVar2 = b.copy();

			for (int i = 0; i < pairList.size(); i++) {
				LinkPair pair = pairList.get(i);

				Bound bVar3 = this.graph.computeSpan(curEnd.copy(), pair.getFinish());
				// Example with work segments 8–12 and 14–18, start 8 and b of 6 hours: the first
				// span is 4 hours, leaving 2, so curEnd jumps to 14; the second span of 4 covers
				// it, giving trimPath(14, 2h).
				if (Bound.lessOrEqual(bVar2, bVar3)) {
					return trimPath(curEnd.copy(), bVar2.copy());
				}

				Bound.subtract(bVar2, bVar3).copyTo(bVar2);

				if (i == pairList.size() - 1) {
					pair.getFinish().copyTo(curEnd);
				} else {
					pairList.get(i+1).getStart().copyTo(curEnd);
				}
			}

			return trimPath(curEnd.copy(), bVar2.copy());
		} else {
			return DateTime.MIN_VALUE.copy();
		}
	}

	private DateTime scaleFromStart(DateTime a, Bound b) {
		if (this.graph.getOverrides().size() == 0) {
			return a.minus(b.copy());
		} else {
			// With overrides, whole days are counted back in minutes and any overshoot is added
			// back forward.
			double v1 = b.totalMinutes();
			double[] da = new double[]{v1};
			DateTime ta = this.consumeWorkingDays(a.copy(), da).copy();
			double v2 = da[0];

			return ta.plus(new Bound(0, Iterables.round(Double.valueOf(-v2), 14), 0));
		}
	}
	
	// Steps back day by day until the given minutes are used up; the leftover is written back to da[0]
	private DateTime consumeWorkingDays(DateTime a, double[] da) { 
		// Only marked days consume minutes: the first day counts the span back to findPrevRange,
		// each later one 1440; the leftover written back is zero or less, or the input when it was
		// not positive, in which case a comes back unchanged.
		double db = da[0]; 
		DateTime ta = a.copy(); 

		while(db > 0.0D) { 
			if(this.graph.isMarked(ta.copy())) { 
				double v; 

				if(DateTime.areEqual(ta, a)) { 
					DateTime tb = this.graph.findPrevRange(ta.copy()); 
					v = DateTime.difference(ta, tb).totalMinutes(); 
				} else {
					v = 1440.0D; 
				}

				db -= v; 
			}
			if(db > 0.0D) { 
				ta.addDays(-1.0D).copyTo(ta); 
			}
		}

		da[0] = db; 

		return ta; 
	}

	static DateTime clipRange(DateConverter gr, DateTime a, Bound b) { 
		if (gr.isEmpty()) { 
			return a; 
		} else {
			return new RangeIterator(gr, a.copy(), a.addYears(500)).seekTo(b.copy()); 
		}
	}

 	final DateTime resolveBackward(ComparisonElement acc, DateTime a, FormattedNumber b) {
		return b.isElapsed() ? DateTime.subtract(a, b.getDuration()) : this.resolveBackward(acc, a.copy(), b.getDuration().copy());
	}

	final DateTime resolveBackward(ComparisonElement acc, DateTime startDate, Bound b) {
		DateTime ta = startDate;
		// A start of MIN_VALUE throws ParseException instead of returning the sentinel.
		if(DateTime.areEqual(ta, DateTime.MIN_VALUE)) {
			throw new ParseException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		} else if(Bound.areEqual(b, Bound.ZERO)) {
			return ta;
		} else if(acc == null) {
			return DateTime.MIN_VALUE.copy();
		} else if(acc.getSegments().size() < 2) {
			return fillGap(ta.copy(), b.copy());
		} else {
			if (Bound.areEqual(b, acc.get(FieldKey.DURATION.key()).getDuration())) { 
				return PathResolver.resolveStart(acc, ta.copy());
			} else {
				return computeRoute(acc, ta.copy(), b.copy());
			}
		}
	}

	final DateTime fillGap(DateTime a, Bound b) {
		if (DateTime.areEqual(a, DateTime.MIN_VALUE)) {
			return DateTime.MIN_VALUE.copy();
		}

		if (this.graph.isAllDaysSet()) { 
			return scaleFromStart(a.copy(), b.copy()); 
		}

		IntervalCursor node = new IntervalCursor(this.graph, a.copy()); 

		boolean flag = true; 

		DateTime ta = a.copy();

		DateInterval dateInterval;

		// Stops when b is used up or the cursor returns no more intervals; each pass takes the
		// part it consumes off both b and ta.
		while (Bound.greaterThan(b, Bound.ZERO) && (dateInterval = node.next()) != null) { 
			DateTime nt = node.current().getFinish().copy(); 

			DateTime firstItem = dateInterval.combineWithEnd(nt.copy()).copy();

			// On the first pass ta is kept if it lies on the same date as the interval finish and
			// not before the combined end; otherwise it is reset to that end.
			if (!flag || DateTime.notEqual(ta.getDate(), nt) || DateTime.lessThan(ta, firstItem)) { 
				firstItem.copyTo(ta); 
			}

			flag = false;

			Bound bVar3 = DateTime.difference(ta, nt).copy();

			Bound bVar4 = Bound.subtract(bVar3, Router.minOf(dateInterval.getFinish().timeOfDay().copy(), Bound.subtract(bVar3, b).copy()).copy()).copy();
			Bound.subtract(b, bVar4).copyTo(b);
			DateTime.subtract(ta, bVar4).copyTo(ta);
		}

		return ta;
	}

	private DateTime computeRoute(ComparisonElement acc, DateTime a, Bound b) {
		PairList pairList = acc.getSegments();
		CalendarRule gr = acc.getCalendar();
		DateTime curEnd = gr.findPrevRange(a.copy()).copy();
		// If no calendar time lies between a and the previous range, counting starts from that
		// range instead of a.
		DateTime ta = MathUtil.isEqual(gr.computeSpan(curEnd.copy(), a.copy()).totalMinutes(), 0.0) ? curEnd.copy() : a.copy();

		Bound bVar2 = b.copy();

		// Walks segments from last to second; segment 0 is never measured here, so what remains
		// after the loop is filled by fillGap and then shifted by segment 0's offset from START
		// when it is not anchored.
		for (int i = pairList.size() - 1; i > 0; i--) { 
			LinkPair pair = pairList.getAt(i);
			Bound bVar3 = gr.computeSpan(pair.getStart(), pair.getFinish());
			if (Bound.lessOrEqual(bVar2, bVar3)) {
				return fillGap(ta.copy(), bVar2.copy());
			}
			Bound.subtract(bVar2, bVar3).copyTo(bVar2);

			// Moves ta back by the clock gap between this segment's finish and the previous one's.
			ta.addMinutes(-DateTime.difference(pairList.get(i).getFinish(), pairList.get(i-1).getFinish()).totalMinutes()).copyTo(ta);
		}

		Bound bVar5 = (acc.getSegments().get(0).isAnchored() ? Bound.ZERO : DateTime.difference(acc.getDateField(FieldKey.START), acc.getSegments().get(0).getStart())).copy();

		return fillGap(ta.copy(), bVar2.copy()).plus(bVar5.copy());
	}

	final DateTime resolveStart(ComparisonElement acc, Bound b) { 
		DateTime ta;

		if (acc == null) { 
			return DateTime.MIN_VALUE.copy();
		} else if (Bound.areEqual(b, Bound.ZERO)) { 
			return acc.getDateField(FieldKey.START);
		} else if (!DateTime.areEqual(acc.getDateField(FieldKey.START), DateTime.MIN_VALUE) && !acc.get(FieldKey.EXCLUDED.key()).booleanValue()) {

			PairList pairList = acc.getSegments();

			if (pairList.size() < 2) {
				return trimPath(acc.getDateField(FieldKey.START).copy(), b.copy());
			} else if (Bound.areEqual(b, acc.get(FieldKey.DURATION.key()).getDuration())) { 
				// A duration equal to the element's whole DURATION returns its FINISH field
				// directly.
				return acc.getDateField(FieldKey.FINISH);
			} else {
				if (acc.getSegments().size() > 1 && !acc.getSegments().get(0).isAnchored()) {
					ta = (acc.getDateField(FieldKey.START).plus(DateTime.difference(acc.getSegments().get(0).getStart(), acc.getDateField(FieldKey.START)).copy())).copy();
				} else {
					ta = (acc.getDateField(FieldKey.START)).copy();
				}

				DateTime a2 = ta.copy();
				Bound bVar2 = b.copy();

				int i;
				Bound bVar3;

				for (i = 0; i < pairList.size(); ++i) {
					LinkPair pair = pairList.getAt(i);

					bVar3 = this.graph.computeSpan(a2.copy(), pair.getFinish());
					if (Bound.lessOrEqual(bVar2, bVar3)) { 
						return trimPath(a2.copy(), bVar2.copy());
					}
					Bound.subtract(bVar2, bVar3).copyTo(bVar2);

					if (i == pairList.size() - 1) {
						pair.getFinish().copyTo(a2);
					} else {
						pairList.get(i + 1).getStart().copyTo(a2);
					}
				}

				return trimPath(a2.copy(), bVar2.copy());
			}
		} else { 
			return DateTime.MIN_VALUE;
		}
	}

	private static Bound minOf(Bound a, Bound b) {
		return Bound.greaterThan(b, a) ? b : a; 
	}

	// Moves holder[0] forward to the next marked time, returning whether the skipped span equals b
	private boolean skipToWorkingTime(Bound b, boolean flag, DateTime[] holder) {
		if (!flag) {
			return false;
		} else {
			Bound bVar = Bound.ZERO.copy();
			Bound bVar2;

			// Each step jumps to the next range start and adds the jumped span, until a marked
			// time is reached; with flag false the holder is left untouched.
			for(; !this.graph.isMarked(holder[0].copy()); Bound.add(bVar, bVar2).copyTo(bVar)) { 
				DateTime ta = this.graph.findNextStart(holder[0].copy()).copy();
				bVar2 = DateTime.difference(ta, holder[0]);
				ta.copyTo(holder[0]);
			}

			return Bound.areEqual(bVar, b);
		}
	}
}
