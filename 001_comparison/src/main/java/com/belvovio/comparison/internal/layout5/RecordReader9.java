/*
 * Parses the annual override records of a calendar from a byte slice into CandidateItem values
 * added to the rule's overrides. readRecords walks fixed 92-byte record headers, each followed by
 * a padded name, and hands record offset 72 to readRecordBody, which decodes the recurrence fields
 * chosen by a pattern type. It returns the offset where parsing stopped.
 */
package com.belvovio.comparison.internal.layout5;

class RecordReader9 implements RecordsReader
{
    /**
     * Maps 0 through 9 to themselves, so a lookup passes those bytes through and turns any other
     * value into the supplied default of -1.
     */
    private static com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, Integer> identityMap10() {
        com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, Integer> indexes = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, Integer>();
        indexes.addItem(0, 0);
        indexes.addItem(1, 1);
        indexes.addItem(2, 2);
        indexes.addItem(3, 3);
        indexes.addItem(4, 4);
        indexes.addItem(5, 5);
        indexes.addItem(6, 6);
        indexes.addItem(7, 7);
        indexes.addItem(8, 8);
        indexes.addItem(9, 9);
        return indexes;
    }

    /**
     * Same as identityMap10 but for 0 through 4; for example, byte 7 looked up here yields -1.
     */
    private static com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, Integer> identityMap5() {
        com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, Integer> indexes = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, Integer>();
        indexes.addItem(0, 0);
        indexes.addItem(1, 1);
        indexes.addItem(2, 2);
        indexes.addItem(3, 3);
        indexes.addItem(4, 4);
        return indexes;
    }

    private void readRecordBody(CandidateItem overriddenDateTime, final ByteSlice data, int offset) {
        final com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, Integer> identity10 = identityMap10();
        final com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, Integer> identity5 = identityMap5();
        // The pattern type is the ushort at offset mapped through LookupCodec; a code absent from
        // that mapping becomes 0, which reads nothing further.
        overriddenDateTime.setPatternType(CodeLookup.lookup(LookupCodec.getMapping(), Integer.valueOf(BinaryValueConverter.readUShort(data.copy(), offset) & 0xFFFF), 0));
        switch (overriddenDateTime.getPatternType()) {
            case 0:
            case 7:
            case 8: {
                return;
            }
            case 1: {
                overriddenDateTime.setInterval(BinaryValueConverter.readUShort(data.copy(), offset + 6) & 0xFFFF);
                // The byte is shifted up by one before the month lookup, so byte 0 looks up key 1;
                // an unknown key gives month -1.
                final int firstDayOffsetCode = (data.byteAt(offset + 4) & 0xFF) + 1;
                overriddenDateTime.setMonth(CodeLookup.lookup(DateRangeUtil.getMonthOffsets(), firstDayOffsetCode, Integer.valueOf(-1)).intValue());
                overriddenDateTime.setDayOfMonth(data.byteAt(offset + 5) & 0xFF);
                break;
            }
            case 2: {
                final int monthOffsetCode = (data.byteAt(offset + 4) & 0xFF) + 1;
                overriddenDateTime.setMonth(CodeLookup.lookup(DateRangeUtil.getMonthOffsets(), monthOffsetCode, Integer.valueOf(-1)).intValue());
                overriddenDateTime.setWeekIndex(CodeLookup.lookup(identity5, Integer.valueOf(data.byteAt(offset + 5) & 0xFF), -1));
                overriddenDateTime.setDayOfWeek(CodeLookup.lookup(identity10, Integer.valueOf(data.byteAt(offset + 6) & 0xFF), -1));
                break;
            }
            case 3: {
                overriddenDateTime.setInterval(BinaryValueConverter.readUShort(data.copy(), offset + 6) & 0xFFFF);
                overriddenDateTime.setDayOfMonth(data.byteAt(offset + 4) & 0xFF);
                break;
            }
            case 4: {
                overriddenDateTime.setInterval(BinaryValueConverter.readUShort(data.copy(), offset + 6) & 0xFFFF);
                overriddenDateTime.setWeekIndex(CodeLookup.lookup(identity5, Integer.valueOf(data.byteAt(offset + 4) & 0xFF), -1));
                overriddenDateTime.setDayOfWeek(CodeLookup.lookup(identity10, Integer.valueOf(data.byteAt(offset + 5) & 0xFF), -1));
                break;
            }
            case 5: {
                overriddenDateTime.setInterval(BinaryValueConverter.readUShort(data.copy(), offset + 6) & 0xFFFF);
                // Pattern 5 keeps its ushort at byte 4 as a BitFlagSet instead of separate day
                // fields.
                final int flags = BinaryValueConverter.readUShort(data.copy(), offset + 4) & 0xFFFF;
                overriddenDateTime.setFlags(new BitFlagSet(flags));
                break;
            }
            case 6: {
                // Pattern 6 reads its interval two bytes earlier than the other patterns, at byte
                // 4.
                overriddenDateTime.setInterval(BinaryValueConverter.readUShort(data.copy(), offset + 4) & 0xFFFF);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final int readRecords(final CalendarRule calendarRule, final ByteSlice byteSlice) {
        // The record count is a ushort at byte 420, and the records start at byte 424.
        final int annualCount = BinaryValueConverter.readUShort(byteSlice.copy(), 420) & 0xFFFF;
        int offset = 424;
        // A record is parsed only if its 92 fixed bytes fit in the slice, so a count larger than
        // the data stops early.
        for (int index = 0; index < annualCount && offset + 92 <= byteSlice.size(); ++index) {
            final com.belvovio.comparison.internal.layout5.runtime.system.DateTime startDate = BinaryValueConverter.readDate(byteSlice.copy(), offset).copy();
            final com.belvovio.comparison.internal.layout5.runtime.system.DateTime endDate = BinaryValueConverter.readDate(byteSlice.copy(), offset + 2).copy();
            final CandidateItem dateItem = new CandidateItem();
            dateItem.setStart(startDate.getDate().copy());
            // 1439 minutes moves the end to the last minute of its day
            dateItem.setFinish(endDate.addMinutes(1439.0).copy());
            final int calendarType = BinaryValueConverter.readUShort(byteSlice.copy(), offset + 4) & 0xFFFF;
            dateItem.setCalendarType(calendarType);
            final int flags = (BinaryValueConverter.readUShort(byteSlice.copy(), offset + 8) & 0xFFFF);
            // Only bit 0 of the flags ushort at +8 is used, as the enabled switch.
            dateItem.setEnabled((flags & 0x1) == 0x1);
            readRecordBody(dateItem, byteSlice.copy(), offset + 72);
            final int startTimeCount = BinaryValueConverter.readUShort(byteSlice.copy(), offset + 14) & 0xFFFF;
            // A record with no start times is marked non-working.
            dateItem.setWorking(startTimeCount != 0);
            // Start times are 2-byte values from +20 and durations are 4-byte values from +32; the
            // bound checks the end of duration i, so for i = 1 it needs offset + 40 bytes.
            for (int startTimeIndex = 0; startTimeIndex < startTimeCount && offset + 36 + startTimeIndex * 4 <= byteSlice.size(); ++startTimeIndex) {
                final com.belvovio.comparison.internal.layout5.runtime.system.DateTime tempStart = BinaryValueConverter.readTime(byteSlice.copy(), offset + 20 + startTimeIndex * 2).copy();
                // Each interval ends at its start plus the paired duration.
                final com.belvovio.comparison.internal.layout5.runtime.system.DateTime tempEnd = com.belvovio.comparison.internal.layout5.runtime.system.DateTime.add(tempStart, BinaryValueConverter.readTimeSpan(byteSlice.copy(), offset + 32 + startTimeIndex * 4)).copy();
                final DateInterval timeInterval = new DateInterval(tempStart.copy(), tempEnd.copy());
                dateItem.getTimeIntervals().add(timeInterval);
            }
            // The item is added before its name is read, so a record rejected by the length check
            // below still lands in the overrides, unnamed.
            calendarRule.getOverrides().add(dateItem, false);
            final int splitCount = BinaryValueConverter.readInt(byteSlice.copy(), offset + 88);
            // Example: with a 620-byte slice and offset 424, at most 104 name bytes fit after the
            // header, so a length of 110 ends parsing.
            if (splitCount < 0 || splitCount > byteSlice.size() - offset - 92) {
                break;
            }
            if (splitCount > 0) {
                dateItem.setName(BinaryValueConverter.readString(byteSlice.copy(), offset + 92, splitCount));
            }
            // The next record begins after the header and the name length padded by alignTo4.
            offset += 92 + BinaryValueConverter.alignTo4(splitCount);
        }
        // After a break this is the start of the rejected record; otherwise it is the first byte
        // after the last parsed record.
        return offset;
    }
}
