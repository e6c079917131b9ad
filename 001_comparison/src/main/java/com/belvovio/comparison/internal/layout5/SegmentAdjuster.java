/*
 * Rewrites the interval list a session holds for a date so that it begins or ends at a given time
 * of day. The source list is chosen by selectList from the session's calendar rule. adjust runs
 * adjustEntry, which can set a day override or fall back to adjustLeading, and then adjustTrailing
 * on the session's own item. Results are written back through setIntervals or setOverride.
 */
package com.belvovio.comparison.internal.layout5;

final class SegmentAdjuster {
	private static void adjustLeading(ComparisonSession session,
			com.belvovio.comparison.internal.layout5.core.Defaults.DateTime dateTime) {
		IndexedItems items = selectList(session.getTree());
		int i;
		// skip the intervals that end before the given time of day
		for (i = 0; i < items.size() - 1
				&& com.belvovio.comparison.internal.layout5.core.Defaults.Bound.greaterThan(dateTime.getTimeOfDay(),
						items.getItem(i).getEnd().getTimeOfDay()); i++) {
		}
		// Reached only for an empty list: the new list holds one interval built from the time of
		// day and a clone of DateRangeUtil.defaultLength24.
		if (i >= items.size()) {
			DateInterval interval = new DateInterval(dateTime.getTimeOfDay(), DateRangeUtil.defaultLength24.cloneValue());
			SortedItemList list = new SortedItemList();
			list.tryAdd(interval);
			session.setIntervals(dateTime.getDate(), list);
			return;
		}
		// If the time falls before interval i begins, that interval is stretched back to start at
		// the time of day, and intervals before i are dropped.
		if (com.belvovio.comparison.internal.layout5.core.Defaults.Bound.lessThan(dateTime.getTimeOfDay(),
				items.getItem(i).getStart().getTimeOfDay())) {
			DateInterval interval = new DateInterval(
					com.belvovio.comparison.internal.layout5.core.Defaults.DateTime
							.combine(com.belvovio.comparison.internal.layout5.core.Defaults.DateTime.MIN_VALUE.getDate(), dateTime.getTimeOfDay()),
					items.getItem(i).getEnd());
			SortedItemList list = new SortedItemList();
			list.tryAdd(interval);
			for (int i1 = i + 1; i1 < items.size(); i1++) {
				list.tryAdd(items.getItem(i1));
			}
			session.setIntervals(dateTime.getDate(), list);
			return;
		}
		// Otherwise, when the time lies inside interval i or past the last one, the list is stored
		// unchanged as a copy.
		session.setIntervals(dateTime.getDate(), new SortedItemList(items));
	}

	private static void adjustTrailing(ComparisonSession session,
			com.belvovio.comparison.internal.layout5.core.Defaults.DateTime dateTime) {
		// Nothing is done if the date already has an override, if the time is exactly zero, or if
		// the rule already has groups on that date.
		if (session.getTree().findOverrideAt(dateTime.getDate()) != null) {
			return;
		}
		if (com.belvovio.comparison.internal.layout5.core.Defaults.Bound.areEqual(dateTime.getTimeOfDay(),
				com.belvovio.comparison.internal.layout5.core.Defaults.Bound.ZERO.cloneValue())) {
			return;
		}
		if (session.getTree().groupsAt(dateTime.getDate()).size() != 0) {
			return;
		}
		IndexedItems items = selectList(session.getTree());
		int i;
		// walk back to the last interval that starts at or before the given time of day
		for (i = items.size() - 1; i > 0 && com.belvovio.comparison.internal.layout5.core.Defaults.Bound
				.lessThan(dateTime.getTimeOfDay(), items.getItem(i).getStart().getTimeOfDay()); i--) {
		}
		// At index 0 the whole list is replaced by one interval from zero up to the time of day.
		if (i == 0) {
			DateInterval interval = new DateInterval(
					com.belvovio.comparison.internal.layout5.core.Defaults.Bound.ZERO.cloneValue(), dateTime.getTimeOfDay());
			SortedItemList list = new SortedItemList();
			list.tryAdd(interval);
			session.setIntervals(dateTime.getDate(), list);
			return;
		}
		// If the time lies after interval i ends, that interval is extended to the time of day;
		// earlier intervals are kept and later ones, which start after the time, are dropped.
		if (com.belvovio.comparison.internal.layout5.core.Defaults.Bound.greaterThan(dateTime.getTimeOfDay(),
				items.getItem(i).getEnd().getTimeOfDay())) {
			DateInterval interval = new DateInterval(items.getItem(i).getStart(),
					com.belvovio.comparison.internal.layout5.core.Defaults.DateTime
							.combine(com.belvovio.comparison.internal.layout5.core.Defaults.DateTime.MIN_VALUE.getDate(), dateTime.getTimeOfDay()));
			SortedItemList list = new SortedItemList();
			for (int i1 = 0; i1 < i; i1++) {
				list.tryAdd(items.getItem(i1));
			}
			list.tryAdd(interval);
			session.setIntervals(dateTime.getDate(), list);
			return;
		}
		session.setIntervals(dateTime.getDate(), new SortedItemList(items));
	}

	private static void adjustEntry(ComparisonSession session,
			com.belvovio.comparison.internal.layout5.core.Defaults.DateTime dateTime) {
		if (session.getTree().findOverrideAt(dateTime.getDate()) != null) {
			return;
		}
		SortedItemList list = session.getTree().groupsAt(dateTime.getDate());
		if (list.size() == 0) {
			// With no groups on the date, the leading adjustment is applied instead of setting an
			// override.
			adjustLeading(session, dateTime.getDate());
			return;
		}
		// An override is set only when the time precedes the first group's start; it is that group
		// placed on the given date.
		if (com.belvovio.comparison.internal.layout5.core.Defaults.Bound.lessThan(dateTime.getTimeOfDay(),
				list.first().getStart().getTimeOfDay())) {
			session.setOverride(dateTime.getDate(), list.first().atDate(dateTime.getDate()));
		}
	}

	static void adjust(ComparisonSession session,
			com.belvovio.comparison.internal.layout5.core.Defaults.DateTime dateTime) {
		// Entry runs first; if getSItem falls on the same date and adjustEntry set an override
		// there, adjustTrailing returns early.
		adjustEntry(session, dateTime.getDate());
		adjustTrailing(session, session.getSItem());
	}

	private static IndexedItems selectList(CalendarRule rule) {
		// Week groups for 3 are preferred; otherwise the first non-empty list in
		// ValueFactory.getValues() order is used, and if there is none, an empty list.
		SortedItemList list = rule.getWeekGroups(3);
		if (list != null && list.size() > 0) {
			return list;
		}
		for (int i = 0; i < ValueFactory.getValues().length; i++) {
			SortedItemList list1 = rule.getWeekGroups(ValueFactory.getValues()[i]);
			if (list1 != null && list1.size() > 0) {
				return list1;
			}
		}
		return SortedItemList.emptyList();
	}
}
