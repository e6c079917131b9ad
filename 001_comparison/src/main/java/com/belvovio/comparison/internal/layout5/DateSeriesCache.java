package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.layout.charts.system.types.Bound;
import com.belvovio.comparison.internal.core.layout.charts.system.types.DateTime;

/**
 * Holds candidates keyed by day number, which is ticks divided by ticks per day. The map is
 * created on first write, so readers allow for null.
 */
final class DateSeriesCache {
	private com.belvovio.comparison.internal.core.layout.charts.system.collections.CacheMap<Long, CandidateItem> items;

	final void putEntry(DateTime timeStamp, SortedItemList list) {
		if (items == null) {
			items = new com.belvovio.comparison.internal.core.layout.charts.system.collections.CacheMap<Long, CandidateItem>();
		}

		// Time of day is dropped from the key: any moment on one day gives the same key.
		items.set_Item(timeStamp.getTicks() / DATE_TO_KEY, new CandidateItem(list));
		items.get_Item(timeStamp.getTicks() / DATE_TO_KEY).setHasItems(list.size() > 0);
	}

	final void fillRange(DateTime start, DateTime stop) {
		if (items == null) {
			items = new com.belvovio.comparison.internal.core.layout.charts.system.collections.CacheMap<Long, CandidateItem>();
		}
		// walks the range piece by piece, registering each piece under its day
		DateTime current = start.copy();
		// Each piece ends at the next midnight or at stop, whichever is earlier, so current always
		// advances and the loop ends once stop is reached.
		while (DateTime.greaterThan(stop, current)) {
			DateTime middle = midpoint(current.copy(), stop.copy()).copy();
			mergeInto(current.copy(), middle.copy());
			middle.copyTo(current);
		}
	}

	private void mergeInto(DateTime start, DateTime stop) {
		long key = start.getTicks() / DATE_TO_KEY;

		CandidateItem entry = null;
		Bound length = stop.getTimeOfDay();
		// A zero time of day on a later stop means it falls on midnight, so a full day length is
		// used.
		if (Bound.areEqual(length, Bound.ZERO) && DateTime.greaterThan(stop, start)) {
			length = DateRangeUtil.defaultLength24.copy();
		}
		CandidateItem[] refParam_0 = new CandidateItem[] { entry };
		boolean containsKey = items.tryGetValue(key, refParam_0);
		entry = refParam_0[0];
		// A day that already has an entry gains another range; otherwise a new entry starts with
		// this one.
		if (containsKey) {
			TimeRange rng = new TimeRange(start.getTimeOfDay().copy(), length.copy());
			entry.getRanges().add(rng);
		} else {
			entry = CandidateItem.create(start.copy(), length.copy());
			items.addItem(key, entry);
		}
	}

	final CandidateItem getEntry(DateTime timeStamp) {
		CandidateItem[] refParam_0 = new CandidateItem[] { null };
		boolean containsKey = (items == null) ? false
				: items.tryGetValue((timeStamp.getTicks() / DATE_TO_KEY), refParam_0);
		CandidateItem entry = refParam_0[0];
		return containsKey ? entry : null;
	}

	// ticks per day
	private final static long DATE_TO_KEY = 1000L * 10_000L * 60L * 60L * 24L;

	private static DateTime midpoint(DateTime item, DateTime next) {
		// Returns the earlier of stop and the start of the day after item.
		return DateRangeUtil.minOf(next.copy(), item.getDate().addDays(1.0).copy());
	}

	final boolean isEmpty() {
		return items == null || items.size() == 0;
	}

	final void removeEntry(DateTime time) {
		// Nothing has been stored yet, so there is nothing to remove.
		if (items == null) {
			return;
		}
		items.removeItemByKey(time.getTicks() / DATE_TO_KEY);
	}
}
