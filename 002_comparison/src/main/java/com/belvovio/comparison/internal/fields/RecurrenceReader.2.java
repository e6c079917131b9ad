package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.WorkbookRecord.BitUtils;

class RecurrenceReader {

    public static void read(RevisionNode elem, byte[] data) {
        if (data.length < 72)
            return;

        Recurrence rec = new Recurrence();

        rec.setStart(ByteReader.readDateTimeMinutes(data, 4, elem.getDocument()).copy());
        rec.setEnd(ByteReader.readDateTimeMinutes(data, 8, elem.getDocument()).copy());

        rec.setDuration(new IsoDuration(elem.getDocument(), ByteReader.readSpan(data, 12).copy(),
                BitUtils.extractValue(ByteReader.readInt16(data, 16), 8)));

        rec.setOccurrences(BitUtils.extractValue(ByteReader.readInt16(data, 18), 8));
        rec.setRecurrencePattern(BitUtils.extractValue(ByteReader.readInt16(data, 20), 8));

        rec.setUseEndDate(BitUtils.extractBit(ByteReader.readInt16(data, 24), 8) == 1);

        rec.setDailyUseWorkdays(BitUtils.extractBit(ByteReader.readInt16(data, 26), 8) == 1);

        rec.setWeeklyDays(rec.getWeeklyDays()
                | (BitUtils.extractBit(ByteReader.readInt16(data, 28), 8) == 1 ? 0x01 : 0));
        rec.setWeeklyDays(rec.getWeeklyDays()
                | (BitUtils.extractBit(ByteReader.readInt16(data, 30), 8) == 1 ? 0x02 : 0));
        rec.setWeeklyDays(rec.getWeeklyDays()
                | (BitUtils.extractBit(ByteReader.readInt16(data, 32), 8) == 1 ? 0x04 : 0));
        rec.setWeeklyDays(rec.getWeeklyDays()
                | (BitUtils.extractBit(ByteReader.readInt16(data, 34), 8) == 1 ? 0x08 : 0));
        rec.setWeeklyDays(rec.getWeeklyDays()
                | (BitUtils.extractBit(ByteReader.readInt16(data, 36), 8) == 1 ? 0x10 : 0));
        rec.setWeeklyDays(rec.getWeeklyDays()
                | (BitUtils.extractBit(ByteReader.readInt16(data, 38), 8) == 1 ? 0x20 : 0));
        rec.setWeeklyDays(rec.getWeeklyDays()
                | (BitUtils.extractBit(ByteReader.readInt16(data, 40), 8) == 1 ? 0x40 : 0));

        rec.setMonthlyUseOrdinalDay(BitUtils.extractBit(ByteReader.readInt16(data, 42), 8) == 1);

        rec.setYearlyUseOrdinalDay(BitUtils.extractBit(ByteReader.readInt16(data, 44), 8) != 1);

        rec.setDailyRepetitions(BitUtils.extractValue(ByteReader.readInt16(data, 46), 8));

        rec.setWeeklyRepetitions(BitUtils.extractValue(ByteReader.readInt16(data, 48), 8));

        rec.setMonthlyOrdinalNumber(BitUtils.extractValue(ByteReader.readInt16(data, 50), 8));
        rec.setMonthlyOrdinalDay(BitUtils.extractValue(ByteReader.readInt16(data, 52), 8));
        rec.setMonthlyOrdinalRepetitions(BitUtils.extractValue(ByteReader.readInt16(data, 54), 8));
        rec.setMonthlyDay(BitUtils.extractValue(ByteReader.readInt16(data, 56), 8));
        rec.setMonthlyRepetitions(BitUtils.extractValue(ByteReader.readInt16(data, 58), 8));

        rec.setYearlyOrdinalNumber(BitUtils.extractValue(ByteReader.readInt16(data, 60), 8));
        rec.setYearlyOrdinalDay(BitUtils.extractValue(ByteReader.readInt16(data, 62), 8));
        rec.setYearlyOrdinalMonth(BitUtils.extractValue(ByteReader.readInt16(data, 64), 8) - 1);

        rec.setEndDate(ByteReader.readDateTimeMinutes(data, 68, elem.getDocument()).copy());

        elem.setRecurrence(rec);

        rec.attachTo(elem);
    }
}
