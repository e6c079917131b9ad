/*
 * Decodes calendar exception records from a byte slice into TimeEntry objects added to the rule's
 * exception list. A 16-bit count at pos is followed, from pos plus 4, by records read in a fixed
 * order: seven 60-byte day blocks, two 2-byte dates, then an 8-byte gap, a 4-byte length and
 * padded text. The helpers share the read position through a one-element array that each advances.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.core.Bound;
import com.belvovio.comparison.internal.layout5.base.core.DateTime;

final class WeekScheduleParser implements RecordParser {

    @Override
    public final void parse(CalendarRule c, ByteSlice calExceps, int pos) {
        // A position at or past the end of the slice means there are no exceptions.
        if (calExceps.size() <= pos + 0) {
            return;
        }
        // Masking with 0xFFFF treats the count as unsigned, so it ranges from 0 to 65535.
        int numOfExceptions = (int) BinaryValueConverter.readUShort(calExceps.copy(), pos) & 0xFFFF;
        int iExceps = pos + 4;
        final int[] inout_iExceps = new int[1];
        for (int ie = 0; ie < numOfExceptions; ie++) {
            final TimeEntry ce = new TimeEntry();
            // The cursor is written into the array before each helper call and read back after it,
            // because each helper moves it forward.
            inout_iExceps[0] = iExceps;
            this.readWeekRules(ce, calExceps.copy(), inout_iExceps);
            iExceps = inout_iExceps[0];

            inout_iExceps[0] = iExceps;
            this.readTimeRange(ce, calExceps.copy(), inout_iExceps);

            iExceps = inout_iExceps[0];

            inout_iExceps[0] = iExceps;
            this.readPayload(ce, calExceps.copy(), inout_iExceps);
            iExceps = inout_iExceps[0];

            c.getExceptions().add(ce);
        }
    }

    private void readTimeRange(TimeEntry ce, ByteSlice calExceps, int[] iExceps) {
        ce.setStart(BinaryValueConverter.readDate(calExceps.copy(), iExceps[0]).copyValue());
        iExceps[0] += 2;
        // The end is the second date moved forward by a Bound of 23, 59, 0.
        ce.setEnd(DateTime.add(BinaryValueConverter.readDate(calExceps.copy(), iExceps[0]), new Bound(23, 59, 0)).copyValue());
        iExceps[0] += 2;
    }

    private void readPayload(TimeEntry ce, ByteSlice calExceps, int[] iExceps) {
        // Skips 8 bytes before the text length.
        iExceps[0] += 8;
        int szTxt = BinaryValueConverter.readInt(calExceps.copy(), iExceps[0]);
        iExceps[0] += 4;
        ce.setLabel(BinaryValueConverter.readString(calExceps.copy(), iExceps[0], szTxt));
        int iTxt = BinaryValueConverter.alignTo4(szTxt);
        // The cursor advances by the aligned length rather than szTxt, keeping the next record on
        // the alignment alignTo4 gives.
        iExceps[0] += iTxt;
    }

    private void readWeekRules(TimeEntry ce, ByteSlice calExceps, int[] iExceps) {
        for (int pday = 0; pday < 7; pday++) {
            // Relies on ValueFactory having at least seven constants, one per day index 0 to 6.
            final NumberingInstance work = new NumberingInstance(ValueFactory.values()[pday]);
            final int flWorkState = (int) BinaryValueConverter.readUShort(calExceps.copy(), iExceps[0]) & 0xFFFF;
            // A day whose flag is 1 adds no entry to the owner, though its 60 bytes are still
            // skipped.
            if (flWorkState != 0x0001) {
                int iWork = iExceps[0];
                // The count sits 2 bytes into the day block; a count of 0 still adds the day,
                // marked inactive.
                int numOfTimes = (int) BinaryValueConverter.readUShort(calExceps.copy(), iWork + 2) & 0xFFFF;
                work.setActive(numOfTimes != 0);
                for (int it = 0; it < numOfTimes; it++) {
                    // Start times are 2 bytes apart from offset 8 and spans 4 bytes apart from
                    // offset 20, e.g. it = 1 reads a start at offset 10 and a span at offset 24;
                    // each end is its start plus its span.
                    final DateTime t0 = BinaryValueConverter.readTime(calExceps.copy(), iWork + 2 * it + 8).copyValue();
                    final DateTime t1 = DateTime.add(t0, BinaryValueConverter.readTimeSpan(calExceps.copy(), iWork + 4 * it + 20)).copyValue();
                    final DateInterval dto = new DateInterval(t0.copyValue(), t1.copyValue());
                    work.getPairs().append(dto);
                }
                ce.getOwner().put(work);
            }
            // Each day block is a fixed 60 bytes, so the seven blocks take 420 bytes whatever they
            // contain.
            iExceps[0] += 60;
        }
    }
}
