/*
 * Turns a WorkCalendar's recurrence exceptions into WorkingDay entries. Subclasses supply three
 * stage readers; loadStages runs them in order over the same bytes. expandRules expands each
 * Recurrence2 by its type code, adding days one at a time through addIfAbsent, except weekly
 * rules, whose days are merged and then added in bulk. It then sorts by start time every entry
 * after the first seven. weekOfMonth finds a given weekday in the nth week of a month for the
 * month- and year-by-week rules.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.helpers.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.system.EnumValues;

import java.util.Comparator;
import java.util.Iterator;

/**
 *
 * Base class to parse recurrence pattern
 */
abstract class RecurrenceExpander {

    /**
     * Built once when the class loads; it maps each key 0 to 6 to the value one higher.
     */
    private static final HashLookupTable<Integer, Integer> epochMap = buildEpochMap();

    static HashLookupTable<Integer, Integer> getEpochMap() {
        return epochMap;
    }

    protected abstract WeekCalendarReader createFirstStage();

    protected abstract RecordParser createSecondStage();

    protected abstract RecordParser2 createThirdStage();

    /**
     * With no days the calendar is reset through WorkCalendar.initialize; otherwise each day is
     * copied, so the calendar and the list share no WorkingDay instances.
     */
    protected void applyDays(WorkCalendar calendar, ObjectList<WorkingDay> days) {
        if (days.size() == 0) {
            WorkCalendar.initialize(calendar);
        } else {
            for (WorkingDay wd : days) {
                calendar.getWorkingDays().addDay(wd.copy());
            }
        }
    }

    protected void loadStages(WorkCalendar calendar, byte[] data, ObjectList<WorkingDay> days) {
        // Each stage is a fresh instance from the subclass's factory method. The first stage also
        // receives the days list.
        WeekCalendarReader reader1 = createFirstStage();
        reader1.read(calendar, data, days);

        RecordParser reader2 = createSecondStage();
        int offset = reader2.read(calendar, data);

        // The third stage continues at the offset returned by the second one
        RecordParser2 reader3 = createThirdStage();
        reader3.read(calendar, data, offset);
    }

    /*
     * Expand recurrence rules
     */
    protected void expandRules(WorkCalendar calendar) {
        // Each type code from 0 to 6 selects exactly one expander, and any other code adds
        // nothing.
        for (Recurrence2 recur : calendar.getExceptions()) {
            if (recur.getType() == 0) {
                expandOnce(calendar, recur);
            }
            if (recur.getType() == 6) {
                expandDaily(calendar, recur);
            }
            if (recur.getType() == 5) {
                expandWeekly(calendar, recur);
            }
            if (recur.getType() == 3) {
                expandMonthlyByDay(calendar, recur);
            }
            if (recur.getType() == 4) {
                expandMonthlyByWeek(calendar, recur);
            }
            if (recur.getType() == 1) {
                expandYearlyByDay(calendar, recur);
            }
            if (recur.getType() == 2) {
                expandYearlyByWeek(calendar, recur);
            }
        }

        // The first seven entries keep their places; sortDays gets start index 7 and length
        // count-7. With ten entries, indices 7 to 9 are ordered by start time.
        if (calendar.getWorkingDays().getCount() > 7) {
            calendar.getWorkingDays().sortDays(7, calendar.getWorkingDays().getCount() - 7,
                    new DayWorkingComparator());
        }
    }

    private static HashLookupTable<Integer, Integer> buildEpochMap() {
        HashLookupTable<Integer, Integer> epochMap = new HashLookupTable<Integer, Integer>();
        epochMap.add(Integer.valueOf(0), Integer.valueOf(1));
        epochMap.add(Integer.valueOf(1), Integer.valueOf(2));
        epochMap.add(Integer.valueOf(2), Integer.valueOf(3));
        epochMap.add(Integer.valueOf(3), Integer.valueOf(4));
        epochMap.add(Integer.valueOf(4), Integer.valueOf(5));
        epochMap.add(Integer.valueOf(5), Integer.valueOf(6));
        epochMap.add(Integer.valueOf(6), Integer.valueOf(7));
        return epochMap;
    }

    /**
     * A one-off exception becomes a single entry spanning the recurrence's own start and end
     * dates.
     */
    private void expandOnce(WorkCalendar calendar, Recurrence2 recur) {
        WorkingDay day = new WorkingDay();
        day.setDayWorking(recur.getDayWorking());
        day.copyStartTimeTo(recur.getStartDate().copy());
        day.copyEndTimeTo(recur.getEndDate().copy());
        day.setRanges(recur.getExceptions());
        addIfAbsent(calendar, day);
    }

    /**
     * Each occurrence spans one whole day, ending one tick before the next midnight, and current
     * then steps by period days. With period 2 and three occurrences starting Monday, this gives
     * Monday, Wednesday and Friday.
     */
    private void expandDaily(WorkCalendar calendar, Recurrence2 recur) {
        Coordinate current = recur.getStartDate().copy();
        for (int i = recur.getOccurrences(); i > 0; i--) {
            WorkingDay day = new WorkingDay();
            day.setDayWorking(recur.getDayWorking());
            day.copyStartTimeTo(current.copy());
            day.copyEndTimeTo(current.addDays(1.0).addTicks(-1.0).copy());
            day.setRanges(recur.getExceptions());
            addIfAbsent(calendar, day);
            current.addDays(recur.getPeriod()).copyTo(current);
        }
    }

    private void expandWeekly(WorkCalendar calendar, Recurrence2 recur) {
        Coordinate current = recur.getStartDate().copy();
        int occurrences = recur.getOccurrences();

        // A weekly rule with an empty day list is rejected, because no day could ever match.
        if (recur.getDays().size() == 0) {
            throw new LinkDetailException(StringDecoder.decode(new byte[] { }));
        }
        ObjectList<WorkingDay> td = new ObjectList<WorkingDay>();
        while (occurrences > 0) {
            // go to the earliest desired day of the week >= date
            for (int desiredDay : recur.getDays()) {
                if (desiredDay == 0) {
                    continue;
                }
                int diff = desiredDay - (current.getDayOfWeek() + 1);
                if (diff >= 0) {
                    current.addDays(diff).copyTo(current);
                    break;
                }
            }
            // Walks the TypeRegistry enum values as longs, skipping 0. Each value at or after
            // current's day number adds an entry if that day is listed, then moves current forward
            // one day.
            Iterator enumDays = EnumValues.getValues(BitUtils.typeOf(TypeRegistry.class)).iterator();
            while (enumDays.hasNext()) {
                long etm = (Long) enumDays.next();
                if (etm == 0) {
                    continue;
                }
                if (etm >= (current.getDayOfWeek() + 1)) {
                    if (recur.getDays().contains((int) etm)) {
                        WorkingDay day = new WorkingDay();
                        day.setDayWorking(recur.getDayWorking());
                        day.copyStartTimeTo(current.copy());
                        day.copyEndTimeTo(current.addDays(1.0).addTicks(-1.0).copy());
                        day.setRanges(recur.getExceptions());
                        td.addItem(day);
                        // The occurrence budget is shared across weeks, and once it reaches zero
                        // the outer while loop also ends.
                        if (--occurrences <= 0) {
                            break;
                        }
                    }
                    current.addDays(1.0).copyTo(current);
                }
            }
            // Skips period-1 further weeks; with period 2, current moves 7 more days.
            current.addDays(7 * (recur.getPeriod() - 1)).copyTo(current);
        }

        // Weekly days are collected in td and joined where one starts one tick after the previous
        // ends. They are appended without the same-day check that the other rules use.
        mergeAdjacent(td);
        calendar.getWorkingDays().addAllDays(td);
    }

    private void expandMonthlyByDay(WorkCalendar calendar, Recurrence2 recur) {
        // The first candidate is the rule's month day in the start date's month. If that falls
        // before the start, current moves on by period months: a start of 20 March with month day
        // 5 and period 1 gives 5 April.
        Coordinate current = new Coordinate(recur.getStartDate().getYear(), recur.getStartDate().getMonth(), recur.getMonthDay());
        int occurrences = recur.getOccurrences();

        if (Coordinate.isBefore(current, recur.getStartDate())) {
            current.addMonths(recur.getPeriod()).copyTo(current);
        }
        while (occurrences > 0) {
            WorkingDay day = new WorkingDay();
            day.setDayWorking(recur.getDayWorking());
            day.copyStartTimeTo(current.copy());
            day.copyEndTimeTo(current.addDays(1.0).addTicks(-1.0).copy());
            day.setRanges(recur.getExceptions());
            addIfAbsent(calendar, day);
            current.addMonths(recur.getPeriod()).copyTo(current);
            occurrences--;
        }
    }

    private void expandMonthlyByWeek(WorkCalendar calendar, Recurrence2 recur) {
        // getMonthItem() minus 3 is the value compared with getDayOfWeek(), and getMonthPosition()
        // is the number of whole weeks added after the first match.
        Coordinate current = firstOfMonthWeek(recur.getStartDate().copy(), recur.getMonthItem() - 3, recur.getMonthPosition()).copy();
        int occurrences = recur.getOccurrences();

        while (occurrences > 0) {
            WorkingDay day = new WorkingDay();
            day.setDayWorking(recur.getDayWorking());
            day.copyStartTimeTo(current.copy());
            day.copyEndTimeTo(current.addDays(1.0).addTicks(-1.0).copy());
            day.setRanges(recur.getExceptions());
            addIfAbsent(calendar, day);
            // Each next occurrence moves period months on, then finds the same weekday and week
            // position again within that new month.
            firstOfMonthWeek(current.addMonths(recur.getPeriod()).copy(), recur.getMonthItem() - 3, recur.getMonthPosition()).copyTo(current);
            occurrences--;
        }
    }

    private void expandYearlyByDay(WorkCalendar calendar, Recurrence2 recur) {
        Coordinate current = new Coordinate(recur.getStartDate().getYear(), recur.getStartDate().getMonth(), recur.getMonthDay());
        int occurrences = recur.getOccurrences();

        if (Coordinate.isBefore(current, recur.getStartDate())) {
            current.addMonths(recur.getPeriod()).copyTo(current);
        }
        while (occurrences > 0) {
            WorkingDay day = new WorkingDay();
            day.setDayWorking(recur.getDayWorking());
            day.copyStartTimeTo(current.copy());
            day.copyEndTimeTo(current.addDays(1.0).addTicks(-1.0).copy());
            day.setRanges(recur.getExceptions());
            addIfAbsent(calendar, day);
            // Later yearly occurrences always step 12 months, whatever the period.
            current.addMonths(12).copyTo(current);
            occurrences--;
        }
    }

    private void expandYearlyByWeek(WorkCalendar calendar, Recurrence2 recur) {
        // The first occurrence uses getMonth()+1 in the start date's year. Later ones, through
        // firstOfMonthWeek, use the month of the date 12 months on.
        Coordinate current = weekOfMonth(recur.getStartDate().copy(), recur.getMonth()+1, recur.getMonthItem() - 3, recur.getMonthPosition()).copy();
        int occurrences = recur.getOccurrences();

        while (occurrences > 0) {
            WorkingDay day = new WorkingDay();
            day.setDayWorking(recur.getDayWorking());
            day.copyStartTimeTo(current.copy());
            day.copyEndTimeTo(current.addDays(1.0).addTicks(-1.0).copy());
            day.setRanges(recur.getExceptions());
            addIfAbsent(calendar, day);
            firstOfMonthWeek(current.addMonths(12).copy(), recur.getMonthItem() - 3, recur.getMonthPosition()).copyTo(current);
            occurrences--;
        }
    }

    /**
     * Searches within date's own month.
     */
    private Coordinate firstOfMonthWeek(Coordinate date, int desiredDay, int desiredWeek) {
        return weekOfMonth(date.copy(), date.getMonth(), desiredDay, desiredWeek);
    }

    /*
     * Finds the given day of the week in the given week of the month,
     * falling back one week when that runs past the month
     */
    private Coordinate weekOfMonth(Coordinate date, int month, int desiredDay, int desiredWeek) {
        // desiredDay must be a value getDayOfWeek can return, or the search below never stops. If
        // the first match is the 3rd and desiredWeek is 4, the result is the 31st. In a 30-day
        // month that lands in the next month, so the 24th is returned.
        Coordinate ret = new Coordinate(date.getYear(), month, 1);

        while (ret.getDayOfWeek() != desiredDay) {
            ret.addDays(1.0).copyTo(ret);
        }
        for (int i = 0; i < desiredWeek; i++) {
            ret.addDays(7.0).copyTo(ret);
        }
        return ret.getMonth() == month ? ret : ret.addDays(-7.0);
    }

    /**
     * Joins runs of days that follow each other with no gap: the first day of a run takes the
     * run's last end time, and the days it absorbed are removed. The indices to delete are
     * recorded in ascending order and shifted down by the number already removed, so deleting
     * {2,3} removes index 2 twice.
     */
    private void mergeAdjacent(ObjectList<WorkingDay> days) {
        if (days.size() == 0) {
            return;
        }

        int offset = 0;
        ObjectList<Integer> toDelete = new ObjectList<Integer>();

        WorkingDay current = days.getItem(0);
        for (int i = 0; i < days.size() - 1; i++) {
            WorkingDay olwd = current;
            Coordinate dt = olwd.getEndTime().copy();

            current = days.getItem(i + 1);
            // A day continues the run when it starts exactly one tick after dt, the run's current
            // end.
            while (Coordinate.isEqual(current.getStartTime(), dt.addTicks(1.0))) {
                current.getEndTime().copyTo(dt);
                toDelete.addItem(++i);
                if (i + 1 < days.size()) {
                    current = days.getItem(i + 1);
                } else {
                    break;
                }
            }
            // The run's first day gets the end of the last day absorbed, or keeps its own end when
            // nothing follows it.
            olwd.copyEndTimeTo(dt.copy());
        }

        for (int deletion : toDelete) {
            days.removeAt(deletion - offset++);
        }
    }

    /*
     * Avoid 2 entries with the same day
     */
    private void addIfAbsent(WorkCalendar calendar, WorkingDay day) {
        // Days match when their start times are equal. With no match, the day is inserted at the
        // end. With a match that is working while the new day is not, the new day is inserted at
        // the match's old index and the match is appended at the end. In every other case the new
        // day is dropped.
        WorkingDay found = ValueFormatter.findFirst(calendar.getWorkingDays(), new SameDayMatcher(day), WorkingDay.class);
        int newPosition = calendar.getWorkingDays().getCount();
        if (found != null) {
            if ((!day.getDayWorking()) && found.getDayWorking()) {
                int insertAt = calendar.getWorkingDays().indexOf(found);
                calendar.getWorkingDays().appendDay(found);
                calendar.getWorkingDays().insertDay(insertAt, day);
            }
        } else {
            calendar.getWorkingDays().insertDay(newPosition, day);
        }
    }

    /**
     * Orders WorkingDay entries by start time for the sort in expandRules.
     */
    private static class DayWorkingComparator implements Comparator {
        public int compareDays(WorkingDay left, WorkingDay right) {
            return left.getStartTime().compareWith(right.getStartTime().copy());
        }

        @Override
        public int compare(Object first, Object second) {
            return compareDays((WorkingDay) first, (WorkingDay) second);
        }
    }

    /**
     * Matches entries whose start time equals the given day's, using equals on the copied start
     * time.
     */
    private static class SameDayMatcher implements Predicate {
        private final WorkingDay day;

        public SameDayMatcher(WorkingDay day) {
            this.day = day;
        }

        public boolean matchesDay(WorkingDay day2) {
            return day.getStartTime().equals(day2.getStartTime().copy());
        }

        @Override
        public boolean check(Object item) {
            return matchesDay((WorkingDay) item);
        }
    }
}
