/*
 * Reads the count of work-week entries from the first short and turns each entry into a
 * Recurrence2 added to the calendar's exceptions, always returning 0.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.system.conversion.BitUtils;
import com.belvovio.comparison.internal.core.project.fields.system.types.Coordinate;

class WorkWeekParser implements RecordParser {
    @Override
    public int parseWorkWeeks(final WorkCalendar workCalendar, final byte[] array) {
        final int count = BitUtils.toInt(ByteReader.readShort(array, 0), 8);
        for (int i = 0; i < count; ++i) {
            // entries are 64 bytes each, starting at offset 424
            final int n = 424 + i * 64;
            final Recurrence2 recurrence = new Recurrence2();
            recurrence.setStartDate(ByteReader.readDate(array, n, workCalendar.getDefaultRules()).copy());
            recurrence.setEndDate(ByteReader.readDate(array, n + 2, workCalendar.getDefaultRules()).copy());
            final int rangeCount = BitUtils.toInt(ByteReader.readShort(array, n + 6), 8);
            recurrence.setDayWorking(rangeCount != 0);
            for (int j = 0; j < rangeCount; ++j) {
                final TimeRange timeRange = new TimeRange();
                // Range starts are 2 bytes apart from offset 12 and durations 4 bytes apart from
                // offset 24; each end is start plus duration.
                timeRange.copyStartTimeTo(ByteReader.readTime(array, n + 12 + j * 2).copy());
                timeRange.copyEndTimeTo(Coordinate.add(timeRange.getStartTime(), ByteReader.readDuration(array, n + 24 + j * 4)).copy());
                recurrence.getExceptions().add(timeRange);
            }
            workCalendar.getExceptions().add(recurrence);
        }
        return 0;
    }
}
