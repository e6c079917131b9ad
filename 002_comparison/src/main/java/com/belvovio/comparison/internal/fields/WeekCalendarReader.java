/*
 * Builds a week of WorkingDay entries for a WorkCalendar from seven 60-byte day records, starting
 * at an offset the subclass chooses. The result replaces the calendar's working days. A record
 * whose first short converts to 1 marks an inherited day: a base calendar copies the matching
 * existing day or falls back to default hours, while other calendars leave the day out. Any other
 * record holds a count of time ranges, each read as a start time plus a span. The calendar is left
 * unchanged when every byte from the offset up to index 420 converts to 0.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.core.collections.ObjectList;
import com.belvovio.comparison.internal.fields.core.conversion.BitUtils;
import com.belvovio.comparison.internal.fields.core.system.Coordinate;

abstract class WeekCalendarReader
{
    /**
     * Day types come from RecurrenceExpander's epoch map, keyed by index 0 to 6. Example: with
     * offset 0, the record for index 3 starts at byte 180.
     */
    public void readCalendarDays(final WorkCalendar calendar, final byte[] data, final ObjectList<WorkingDay> existingDays)
    {
        if (isEmptyCalendar(data))
        {
            return;
        }
        final NodeLookup collected = new ObjectList(8);
        for (int dayIndex = 0; dayIndex < 7; ++dayIndex)
        {
            // each day record is 60 bytes long
            final int dayOffset = getDataOffset() + 60 * dayIndex;
            WorkingDay day = new WorkingDay();
            day.setDayType((Integer) RecurrenceExpander.getEpochMap().get(dayIndex));
            if (BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, dayOffset)), 8) == 1)
            {
                // Inherited days are kept only for base calendars, so a non-base calendar can end
                // up with fewer than seven days.
                if (calendar.isBaseCalendar())
                {
                    boolean matched = false;
                    for (final WorkingDay existing : existingDays)
                    {
                        if (existing.getDayType() == day.getDayType())
                        {
                            day = existing.copy();
                            matched = true;
                            break;
                        }
                    }
                    // Day types 1 and 7 with no existing match get no default hours.
                    if (day.getDayType() != 1 && day.getDayType() != 7 && !matched)
                    {
                        WorkingDay.setDefaultHours(day);
                    }
                    collected.add(day);
                }
            }
            else
            {
                // The count is the number of time ranges; zero marks a non-working day with no
                // ranges.
                final int count = BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, dayOffset + 2)), 8);
                day.setDayWorking(count != 0);
                for (int k = 0; k < count; ++k)
                {
                    final TimeRange range = new TimeRange();
                    // Range k reads its start time at dayOffset + 8 + 2k and its span at dayOffset
                    // + 20 + 4k, and its end is start plus span. Example: range 1 reads at +10 and
                    // +24.
                    range.copyStartTimeTo(ByteReader.readTime(data, dayOffset + 2 * k + 8).cloneValue());
                    range.copyEndTimeTo(Coordinate.add(range.getStartTime(), ByteReader.readSpan(data, dayOffset + 4 * k + 20)).cloneValue());
                    day.getRanges().add(range);
                }
                collected.add(day);
            }
        }
        calendar.setWorkingDays(new WorkingDayCollection(calendar, collected));
    }


    /**
     * Byte offset of the first day record within the data passed to readCalendarDays.
     */
    protected abstract int getDataOffset();


    /**
     * Scans from the offset up to, but not including, index 420 and stops at the first byte whose
     * BitUtils.toInt value is nonzero.
     */
    private boolean isEmptyCalendar(final byte[] data)
    {
        boolean empty = true;
        for (int index = this.getDataOffset(); index < 420; ++index)
        {
            if (BitUtils.toInt(Byte.valueOf(data[index]), 6) != 0)
            {
                empty = false;
                break;
            }
        }
        return empty;
    }
}
