/*
 * Steps through the LinkShape children of a PathBuilder, producing one resolved range for each
 * true result of hasCurrent. It stops once the accumulated total equals pendingSum or the source
 * has no current element. When the start is unmarked, the range carries a zero bound. Otherwise
 * spans across following children are scaled by their width, summed, rounded and added to
 * accumulated. reset throws and remove is unsupported, so an instance runs forward once.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.c.a.t.system.core.Bound;
import com.belvovio.comparison.internal.c.a.t.system.core.DateTime;
import com.belvovio.comparison.internal.c.a.t.system.core.EmptyValues;
import com.belvovio.comparison.internal.c.a.t.system.core.Formatter2;
import com.belvovio.comparison.internal.c.a.t.system.diagnostics.Preconditions;
import com.belvovio.comparison.internal.c.a.t.system.interop.Iterables;

final class RangeSumIterator extends SequenceIterator<LinkShape> {
	public RangeSumIterator(ComparisonSession session, PathBuilder pathBuilder, byte comparisonType, Bound maxSum, DateTime startBound, DateTime endBound) {
		super(session.getColorIndex(), comparisonType, startBound, endBound);

		if (session == null) {
			throw new ArgumentNullException2(StringDecoder.decodeString(new byte[] {}));
		}

		this.source4 = session.getTree();

		// maxSum is assigned into pendingSum, the total that ends the iteration.
		maxSum.assign(this.pendingSum);

		// An empty PathBuilder is rejected with FormatArgumentException.
		if (pathBuilder.getChildren().size() == 0) {
			throw new FormatArgumentException(StringDecoder.decodeString(new byte[] {}));
		}

		this.itemList = pathBuilder;

		// Captures the session's end and start bound properties, which ensureInitialized uses.
		this.endBound2 = session.getProperty(DateTime.class, AccessorAnnotation.END_BOUND_KEY.getKey()).copy();
		this.startBound2 = session.getProperty(DateTime.class, AccessorAnnotation.START_BOUND_KEY.getKey()).copy();
	}

	private void ensureInitialized() {
		// While first is set, a start bound after startBound2 and not after endBound2 is moved
		// back to startBound2.
		if (this.first && DateTime.isBeforeOrEqual(this.getStartBound(), this.endBound2.copy()) && DateTime.isAfter(this.getStartBound(), this.startBound2.copy())) {
			this.setStartBound(this.startBound2);
		}
	}

	@Override
	protected IndexedIterator<LinkShape> createSource() {
		return new IndexedIterator<LinkShape>(itemList.getChildren());
	}

	@Override
	public boolean hasCurrent() {
		if (!Bound.sameValue(this.accumulated, this.pendingSum) && this.getSource().next() != null) {
			// Yields nothing when the next element starts before the limit.
			if (this.next() != null && DateTime.isBefore(this.next().getStart(), this.getLimit())) {
				return false;
			}

			this.ensureInitialized();
			DateTime newStart = this.resolve(this.getStartBound(), source4).copy();

			// A new start that resolves to SENTINEL throws LicenseException.
			if (DateTime.isEqual(newStart, DateTime.SENTINEL)) {
				throw new LicenseException(EmptyValues.message(new String[] {  }));
			}

			// For an unmarked start, the range runs from the current start to the new start with a
			// zero bound and type 4, and the start then moves forward.
			if (this.source4.isNotMarked(this.getStartBound())) {
				DateTime boundary = this.source4.findNextBoundary(this.getStartBound()).copy();
				if (DateTime.isAfter(boundary, newStart)) {
					boundary.set(newStart);
				}

				this.setCurrent(this.resolve(this.getStartBound(), newStart.copy(), Bound.ZERO.copy(), (byte) 4));
				this.setStartBound(newStart.copy());

				return true;
			} else {
				DateTime limit = this.getStartBound();
				DateTime rangeEnd = DateRangeUtil.maxOf(this.getEndBound(), newStart.copy()).copy();
				Bound markerValue = this.source4.computeSpan(limit.copy(), rangeEnd.copy()).copy();
				// Ticks are the span value times the element width, passed through scaleRound with
				// 14.
				long totalElapsedTicks = Iterables.scaleRound(markerValue.value() * this.getSource().next().getWidth(), 14);

				// Advances through further elements while the range end is still after the new
				// start, adding each element's scaled span.
				while (DateTime.isAfter(rangeEnd, newStart) && this.getSource().hasNext() && this.getSource().next() != null) {
					this.getEndBound().set(limit);
					this.advance();
					DateRangeUtil.maxOf(this.getEndBound().copy(), newStart.copy()).set(rangeEnd);
					this.source4.computeSpan(limit.copy(), rangeEnd.copy()).assign(markerValue);
					totalElapsedTicks += Iterables.scaleRound(markerValue.value() * this.getSource().next().getWidth(), 14);
				}

				// round the collected ticks to whole multiples of 10000
				Bound rounded = new Bound(Iterables.scaleRound(Double.valueOf(Formatter2.round(totalElapsedTicks / 10000.0)), 14) * 10000L);
				this.setCurrent(this.resolve(this.getStartBound(), newStart.copy(), rounded.copy(), (byte) 4));
				this.setStartBound(newStart.copy());
				// The rounded amount is added to accumulated, which hasCurrent compares against
				// pendingSum.
				Bound.add(this.accumulated, rounded).assign(this.accumulated);

				return true;
			}
		}

		return false;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void reset() {
		throw new LicenseException(StringDecoder.decodeString(new byte[] {}));
	}

	@Override
	protected void advance() {
		Preconditions.check(this.getSource().next() != null);

		// A zero end point makes the end bound the next element's start, or the limit when there
		// is no next element. Otherwise the calendar rule computes it from the element's start and
		// end point.
		if (Bound.isEqual(this.getSource().next().getEndPoint(), Bound.ZERO)) {
			LinkShape following = this.getSource().peekNext();
			this.setEndBound(following != null ? following.getStart() : this.getLimit());
		} else {
			this.setEndBound(this.source4.computeNext(this.getSource().next().getStart(), this.getSource().next().getEndPoint(), false, false));
		}
	}

	private CalendarRule source4;
	private Bound accumulated = Bound.ZERO.copy();
	private DateTime startBound2 = new DateTime();
	private boolean first = true;
	private DateTime endBound2 = new DateTime();
	private final Bound pendingSum = new Bound();
	private PathBuilder itemList;
}
