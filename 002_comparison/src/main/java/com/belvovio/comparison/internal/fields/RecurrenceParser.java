/*
 * Parses the calendar exceptions stored in a binary calendar record and adds them to the
 * WorkCalendar. parseEntries reads a count at byte 420 and then variable-length entries starting
 * at byte 424; each entry is a 92-byte fixed part followed by a label padded to four bytes. For
 * each entry, parseRecurrence decodes the recurrence block at entry offset 72, using
 * RecordReader2's type map and this class's month, position and item maps. The returned offset is
 * the first byte after the last entry read, or the buffer length when a label length is out of
 * range.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.generic.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.generic.LookupTable;
import com.belvovio.comparison.internal.fields.runtime.helpers.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.system.CellAnchor;
import com.belvovio.comparison.internal.fields.runtime.system.Coordinate;

class RecurrenceParser implements RecordParser {
    /**
     * Month, month-position and month-item codes map to themselves over 0-11, 0-4 and 0-9. Codes
     * outside those ranges are looked up with a -1 default, so they come out as -1.
     */
    private static LookupTable<Integer, Integer> monthItemMap = buildMonthItemMap();
    private static LookupTable<Integer, Integer> monthPositionMap = buildMonthPositionMap();
    private static LookupTable<Integer, Integer> monthMap = buildMonthMap();

    /**
     * The loop stops after the stored count, or as soon as fewer than 92 bytes remain from offset.
     * Entry layout relative to offset: start date 0, end date 2, occurrences 4, occurrence flag 8,
     * day count 14, range start times from 20 in 2-byte steps, span lengths from 32 in 4-byte
     * steps, recurrence 72, label length 88, label text from 92.
     */
    @Override
    public int parseEntries(WorkCalendar calendar, byte[] slackSpace) {
        // number of entries
        int bitCount = BitUtils.toInt32(Integer.valueOf(BinaryDateCodec.readInt16(slackSpace, 420)), 8);
        int offset = 424;
        for (int i = 0; i < bitCount && offset <= slackSpace.length - 92; i++) {
            Recurrence2 exception = new Recurrence2();

            exception.setStartDate(BinaryDateCodec.readDateTime(slackSpace, offset, calendar.getDefaultRules()).cloneValue());
            // drop time part.
            exception.setStartDate(exception.getStartDate().getDate().cloneValue());

            exception.setEndDate(BinaryDateCodec.readDateTime(slackSpace, offset + 2, calendar.getDefaultRules()).cloneValue());
            // move end date to 23:59 of that day.
            exception.setEndDate(Coordinate.add(exception.getEndDate(), new CellAnchor(23, 59, 0)).cloneValue());

            exception.setOccurrences(BitUtils.toInt32(Integer.valueOf(BinaryDateCodec.readInt16(slackSpace, offset + 4)), 8));

            int enteredByOccurrences = BitUtils.toInt32(Integer.valueOf(BinaryDateCodec.readInt16(slackSpace, offset + 8)), 8);
            // Only bit 0 of the value at offset 8 matters; for example, 3 gives true and 2 gives
            // false.
            exception.setEnteredByOccurrences((enteredByOccurrences & 0x01) == 0x01);

            parseRecurrence(exception, slackSpace, offset + 72);

            // Any nonzero day count marks the day as working. Each counted range runs from its
            // start time to that time plus its span, and the loop also stops once offset + 36 + j
            // * 4 passes the buffer length.
            int dayCount = BitUtils.toInt32(Integer.valueOf(BinaryDateCodec.readInt16(slackSpace, offset + 14)), 8);
            exception.setDayWorking(dayCount != 0);
            for (int j = 0; j < dayCount && offset + 36 + j * 4 <= slackSpace.length; j++) {
                TimeRange range = new TimeRange();
                range.copyStartTimeTo(BinaryDateCodec.readTime(slackSpace, offset + 20 + j * 2).cloneValue());
                range.copyEndTimeTo(Coordinate.add(range.getStartTime(), BinaryDateCodec.readSpan(slackSpace, offset + 32 + j * 4)).cloneValue());
                exception.getExceptions().add(range);
            }
            // The exception is added before its label length is checked, so an entry with a bad
            // label is still kept, only without a name.
            calendar.getExceptions().add(exception);

            int labelLength = BinaryDateCodec.readInt32(slackSpace, offset + 88);
            // A negative length, or one that runs past the buffer, stops parsing and makes the
            // method return slackSpace.length.
            if (labelLength < 0 || labelLength > slackSpace.length - (offset + 92)) {
                offset = slackSpace.length;
                break;
            }
            if (labelLength > 0) {
                exception.setName(BinaryDateCodec.decodeRange(slackSpace, offset + 92, labelLength));
            }

            // align to next 4 byte boundary.
            if ((labelLength % 4) != 0) {
                labelLength = ((labelLength / 4) + 1) * 4;
            }
            offset += 92 + labelLength;
        }

        return offset;
    }

    /**
     * The type comes from the 2-byte code at offset through RecordReader2's map and defaults to 0
     * for an unknown code. Type 0, and any type without a case below, leaves the other recurrence
     * fields unset. The period is the 2-byte value at offset 6, except for type 6, which reads it
     * at 4; type 2 reads no period.
     */
    private void parseRecurrence(Recurrence2 exception, byte[] slackSpace, int offset) {
        exception.setType(((Integer) BinaryDateCodec.lookupOrDefault(RecordReader2.getItemMap(), BitUtils.toInt32(Integer.valueOf(BinaryDateCodec.readInt16(slackSpace, offset)), 8), Integer.valueOf(0))));

        switch (exception.getType()) {
            case 1: {
                exception.setPeriod(BitUtils.toInt32(Integer.valueOf(BinaryDateCodec.readInt16(slackSpace, offset + 6)), 8));

                int month = BitUtils.toInt32(Byte.valueOf(slackSpace[offset + 4]), 6);

                exception.setMonth(((Integer) BinaryDateCodec.lookupOrDefault(monthMap, month, -1)));

                exception.setMonthDay(BitUtils.toInt32(Byte.valueOf(slackSpace[offset + 5]), 6));
            }
            break;

            // Type 2 reads month, position and item from consecutive bytes 4, 5 and 6.
            case 2: {
                int month = BitUtils.toInt32(Byte.valueOf(slackSpace[offset + 4]), 6);
                exception.setMonth(((Integer) BinaryDateCodec.lookupOrDefault(monthMap, month, -1)));

                int monthPositionId = BitUtils.toInt32(Byte.valueOf(slackSpace[offset + 5]), 6);
                exception.setMonthPosition(((Integer) BinaryDateCodec.lookupOrDefault(monthPositionMap, monthPositionId, -1)));

                int monthItemId = BitUtils.toInt32(Byte.valueOf(slackSpace[offset + 6]), 6);
                exception.setMonthItem(((Integer) BinaryDateCodec.lookupOrDefault(monthItemMap, monthItemId, -1)));
            }
            break;

            case 3: {
                exception.setPeriod(BitUtils.toInt32(Integer.valueOf(BinaryDateCodec.readInt16(slackSpace, offset + 6)), 8));

                exception.setMonthDay(BitUtils.toInt32(Byte.valueOf(slackSpace[offset + 4]), 6));
            }
            break;

            case 4: {
                exception.setPeriod(BitUtils.toInt32(Integer.valueOf(BinaryDateCodec.readInt16(slackSpace, offset + 6)), 8));

                int monthPositionId = BitUtils.toInt32(Byte.valueOf(slackSpace[offset + 4]), 6);
                exception.setMonthPosition(((Integer) BinaryDateCodec.lookupOrDefault(monthPositionMap, monthPositionId, -1)));

                int monthItemId = BitUtils.toInt32(Byte.valueOf(slackSpace[offset + 5]), 6);
                exception.setMonthItem(((Integer) BinaryDateCodec.lookupOrDefault(monthItemMap, monthItemId, -1)));
            }
            break;

            case 5: {
                exception.setPeriod(BitUtils.toInt32(Integer.valueOf(BinaryDateCodec.readInt16(slackSpace, offset + 6)), 8));

                // The 2-byte value at offset 4 is handed whole to BitIndexList.
                int days = BitUtils.toInt32(Integer.valueOf(BinaryDateCodec.readInt16(slackSpace, offset + 4)), 8);

                exception.setDays(new BitIndexList(days));
            }
            break;

            case 6: {
                exception.setPeriod(BitUtils.toInt32(Integer.valueOf(BinaryDateCodec.readInt16(slackSpace, offset + 4)), 8));
            }
            break;
        }
    }

    /**
     * Identity maps built once at class load; in lookups here, their effect is to turn codes
     * outside the listed keys into the -1 default.
     */
    private static LookupTable<Integer, Integer> buildMonthItemMap() {
        LookupTable<Integer, Integer> result = new HashLookupTable<>();
        result.add(Integer.valueOf(0), Integer.valueOf(0));
        result.add(Integer.valueOf(1), Integer.valueOf(1));
        result.add(Integer.valueOf(2), Integer.valueOf(2));
        result.add(Integer.valueOf(3), Integer.valueOf(3));
        result.add(Integer.valueOf(4), Integer.valueOf(4));
        result.add(Integer.valueOf(5), Integer.valueOf(5));
        result.add(Integer.valueOf(6), Integer.valueOf(6));
        result.add(Integer.valueOf(7), Integer.valueOf(7));
        result.add(Integer.valueOf(8), Integer.valueOf(8));
        result.add(Integer.valueOf(9), Integer.valueOf(9));

        return result;
    }

    private static LookupTable<Integer, Integer> buildMonthPositionMap() {
        LookupTable<Integer, Integer> result = new HashLookupTable<>();
        result.add(Integer.valueOf(0), Integer.valueOf(0));
        result.add(Integer.valueOf(1), Integer.valueOf(1));
        result.add(Integer.valueOf(2), Integer.valueOf(2));
        result.add(Integer.valueOf(3), Integer.valueOf(3));
        result.add(Integer.valueOf(4), Integer.valueOf(4));

        return result;
    }

    private static LookupTable<Integer, Integer> buildMonthMap() {
        LookupTable<Integer, Integer> result = new HashLookupTable<>();
        result.add(Integer.valueOf(0), Integer.valueOf(0));
        result.add(Integer.valueOf(1), Integer.valueOf(1));
        result.add(Integer.valueOf(2), Integer.valueOf(2));
        result.add(Integer.valueOf(3), Integer.valueOf(3));
        result.add(Integer.valueOf(4), Integer.valueOf(4));
        result.add(Integer.valueOf(5), Integer.valueOf(5));
        result.add(Integer.valueOf(6), Integer.valueOf(6));
        result.add(Integer.valueOf(7), Integer.valueOf(7));
        result.add(Integer.valueOf(8), Integer.valueOf(8));
        result.add(Integer.valueOf(9), Integer.valueOf(9));
        result.add(Integer.valueOf(10), Integer.valueOf(10));
        result.add(Integer.valueOf(11), Integer.valueOf(11));

        return result;
    }

}
