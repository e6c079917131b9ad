package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemQueue;
import com.belvovio.comparison.internal.layout5.system.defaults.Bound;
import com.belvovio.comparison.internal.layout5.system.defaults.DateTime;

/**
 * The date interval list iterator.
 */
final class RangeIterator
{
	/**
	 * The data source.
	 */
	private DateConverter source;

	/**
	 * The iterator current position.
	 */
	private DateTime cursor = new DateTime();

	/**
	 * The enumeration start flag.
	 */
	private boolean firstPass = true;

	/**
	 * The start enumeration date.
	 */
	private final DateTime startBound = new DateTime();

	/**
	 * The end enumeration date.
	 */
	private final DateTime endBound = new DateTime();

	/**
	 * The pending items.
	 */
	private final ItemQueue<DateInterval> pending = new ItemQueue<DateInterval>();

	/**
	 * Initializes a new instance of the {@link RangeIterator} class.
	 *
	 * @param source The data source.
	 * @param position The start position.
	 */
	public RangeIterator(DateConverter source, DateTime position)
	{
		// The default limit is 100 years past the start position.
		this(source, position.copy(), position.addYears(100).copy());
	}

	/**
	 * Initializes a new instance of the {@link RangeIterator} class.
	 *
	 * @param source The source.
	 * @param position The position.
	 * @param limit The limit.
	 */
	public RangeIterator(DateConverter source, DateTime position, DateTime limit)
	{
		this.source = source;
		position.copyTo(this.startBound);
		// The cursor keeps only the date of the position, while startBound keeps the full time,
		// which is used for clipping.
		position.getDate().copyTo(this.cursor);
		limit.copyTo(this.endBound);
	}

	/**
	 * Queues the intervals of the start day that are not over before the start position.
	 */
	private void scanSegments()
	{
		SortedItemList foundItems = this.loadSegments(cursor.copy());
		if (foundItems == null)
			return;
		for (int i = 0; i < foundItems.size(); i++)
		{
			DateInterval elt = foundItems.get(i);
			CellRange fr = new CellRange(elt.startOn(this.startBound.copy()).copy(),
					elt.endOn(this.startBound.copy()).copy());
			// Intervals of the start day that end before the start time are dropped.
			if (DateTime.lessThan(fr.getEnd(), this.startBound))
				continue;
			// An interval that contains the start is clipped so it begins at the start's time of
			// day.
			if (fr.contains(this.startBound.copy()))
				pending.enqueue(DateInterval.create(this.startBound.getTimeOfDay().copy(), DateTime.subtract(elt.getEnd(), DateTime.MIN_VALUE).copy()));
			else
				pending.enqueue(elt);
		}
	}

	/**
	 * Gets the iterator position.
	 *
	 * @return The date interval.
	 */
	public final DateTime getCursor()
	{
		// This returns the live instance, so changing it moves the iterator.
		return this.cursor;
	}

	/**
	 * Advances through the specified span.
	 *
	 * @param limit The span to advance through.
	 * @return The resulting date and time.
	 */
	public final DateTime findForward(Bound limit)
	{
		// This behaves like seekTo, but a result that lies at the end of an interval is kept.
		DateInterval[] free = new DateInterval[] { null };
		DateTime code = this.advanceTo(limit.copy(), free).copy();
		DateInterval segment = free[0];
		return code;
	}

	/**
	 * Returns the next interval in the enumerator.
	 *
	 * @return The date interval, or {@code null} when the end is reached.
	 */
	public final DateInterval next()
	{
		if (pending.size() > 0)
			return pending.dequeue();

		while (DateTime.lessThan(cursor, endBound))
		{
			// The first pass scans the start day without moving the cursor. If nothing is queued,
			// the loop goes on to the next day.
			if (firstPass)
			{
				firstPass = false;
				this.scanSegments();
				if (pending.size() > 0)
					return pending.dequeue();
				continue;
			}
			// Each later pass moves one day ahead and skips days that have no intervals.
			cursor.addDays(1).copyTo(cursor);
			SortedItemList nextRng = this.loadSegments(cursor.copy());
			if (nextRng == null || nextRng.size() == 0)
				continue;
			// The first interval of the day is returned directly and the rest are queued in sorted
			// order.
			for (int i = 1; i < nextRng.size(); i++)
				pending.enqueue(nextRng.get(i));
			return nextRng.get(0);
		}
		// Null is returned once the cursor reaches endBound and the queue is empty.
		return null;
	}

	/**
	 * Gets the data ranges.
	 *
	 * @param position The position.
	 * @return The sorted data ranges list.
	 */
	private SortedItemList loadSegments(DateTime position)
	{
		SortedItemList data = this.source.toDateValue(DateTime.toDayKey(position));
		// Sorting keeps the intervals of one day in order.
		data.sort();
		return data;
	}

	/**
	 * Advances through the specified span; if the result falls at the end of an interval,
	 * moves to the start of the next one.
	 *
	 * @param limit The limit.
	 * @return The resulting date and time.
	 */
	public final DateTime seekTo(Bound limit)
	{
		DateInterval[] free = new DateInterval[] { null };
		DateTime code = this.advanceTo(limit.copy(), free).copy();
		DateInterval segment = free[0];
		// A result that lands exactly on an interval's end moves to the start of the next
		// interval.
		if (segment != null && !segment.endsAt(code.copy()))
			return code;

		DateInterval following = this.next();
		if (following == null)
			return code;
		return following.startOn(this.getCursor().copy());
	}

	/**
	 * Advances through the specified span.
	 *
	 * @param limit The limit.
	 * @param free Receives the last interval visited.
	 * @return The resulting date and time.
	 */
	private DateTime advanceTo(Bound limit, DateInterval[] free)
	{
		DateInterval segment = null;
		Bound bp =  Bound.ZERO.copy();
		DateTime code = this.startBound.copy();
		// A zero or negative limit returns startBound and leaves free[0] null.
		while (Bound.lessThan(bp, limit))
		{
			segment = this.next();
			if (segment == null || !DateTime.lessThanOrEqual(this.getCursor(), this.endBound))
				break;
			Bound cp = Bound.add(bp, segment.getDuration()).copy();
			// Inside the interval where the running total reaches the limit, the result is its
			// start plus the remaining span. For example, a limit of 5h over intervals of 3h and
			// 4h gives the second interval's start + 2h.
			if (Bound.greaterThanOrEqual(cp, limit))
			{
				Bound extraNext = Bound.subtract(limit, bp).copy();
				free[0] = segment;
				return segment.startOn(this.getCursor().copy()).add(extraNext.copy());
			}
			else
			{
				cp.copyTo(bp);
				// When the limit is not reached yet, the result so far is the end of the interval
				// just consumed.
				segment.endOn(this.getCursor().copy()).copyTo(code);
			}
		}
		// If the intervals run out, the end of the last fully consumed interval is returned.
		free[0] = segment;
		return code;
	}
}
