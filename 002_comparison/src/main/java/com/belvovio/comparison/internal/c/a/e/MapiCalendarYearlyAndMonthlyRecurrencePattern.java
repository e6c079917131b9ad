/*
 * Holds a monthly or yearly recurrence pattern, reads its type-specific fields from a binary
 * reader and turns them into a recurrence rule. The inherited reader hook uses the pattern type to
 * choose what to read: either a single day, or weekday bits plus a position. The rule builder and
 * getFrequency share one test. A period, taken as an unsigned 32-bit month count, that divides by
 * 12 is yearly, and any other period is monthly. The month field is set only through
 * package-private setters and goes into the rule when it is nonzero.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.email.internal.binary.BinaryDataReader;
import com.belvovio.comparison.internal.vendor.formats.email.internal.strings.StringHelper;

public class MapiCalendarYearlyAndMonthlyRecurrencePattern extends MapiCalendarRecurrencePattern {

    /**
     * Month count, which the tests below read as unsigned 32 bits; 24 becomes a yearly rule with
     * interval 2.
     */
    private long period;
    private long day;
    private int dayOfWeek;
    private int position;

    private int month;

    public MapiCalendarYearlyAndMonthlyRecurrencePattern() {
        setFrequency(8204);
    }

    @Override
    int getPeriodInMinutes() {
        // Scales the month count by a fixed 43200 minutes each, so period 3 gives 129600. The cast
        // keeps only the low 32 bits of period.
        return 43200 * (int) period;
    }

    @Override
    public int getFrequency() {
        // the period is an unsigned month count; whole years make a yearly pattern
        return ((period & 0xffffffffL) % 12L) == 0L ? 8205 : 8204;
    }

    @Override
    public long getPeriod() {
        return period;
    }

    @Override
    public void setPeriod(long value) {
        period = value;
    }

    public final long getDay() {
        return day;
    }

    public final void setDay(long value) {
        day = value;
    }

    public final int getDayOfWeek() {
        return dayOfWeek;
    }

    public final void setDayOfWeek(int value) {
        dayOfWeek = value;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int value) {
        position = value;
    }

    final int getMonth() {
        return month;
    }

    final void setMonth(int month) {
        this.month = month;
    }

    @Override
    void readPatternData(BinaryDataReader reader) {
        // Types 2, 4, 10 and 12 store one unsigned 32-bit day. Types 3 and 11 store one byte of
        // weekday bits, skip three bytes, then store a 32-bit position.
        switch (getPatternType()) {
            case 2:
            case 4:
                day = reader.readUInt32();
                break;
            case 3:
                // Masking with 0xFF keeps the byte unsigned, so a set high bit cannot make
                // dayOfWeek negative.
                dayOfWeek = reader.readByte() & 0xFF;
                reader.skip(3);
                position = (int) reader.readUInt32();
                break;
            case 10:
            case 12:
                day = reader.readUInt32();
                break;
            case 11:
                dayOfWeek = reader.readByte() & 0xFF;
                reader.skip(3);
                position = (int) reader.readUInt32();
                break;
            default:
                // Any other pattern type is rejected before anything is read.
                throw new AsposeException(StringHelper.concat(new String[] { }));
        }
    }

    @Override
    RecurrenceRuleBuilder createRecurrenceRule() {
        // Examples: period 24 gives a yearly rule with interval 2, and period 3 gives a monthly
        // rule with interval 3. Period 0 also passes the divisibility test and becomes yearly with
        // interval 0. The occurrence count is narrowed to int.
        RecurrenceRuleBuilder recurrenceRule = new RecurrenceRuleBuilder(((period & 0xffffffffL) % 12L) == 0L
                ? RecurrenceRuleBuilder.FREQUENCY_YEARLY
                : RecurrenceRuleBuilder.FREQUENCY_MONTHLY, (int) getOccurrenceCount());

        recurrenceRule.setWeekStart(RecurrenceRule.convertWeekStartDay(getWeekStartDay()));
        recurrenceRule.setInterval((int) (((period & 0xffffffffL) % 12L) == 0L
                ? (period & 0xffffffffL) / 12L : period));

        // The unsigned test skips a zero day, so weekday-based patterns add no month day.
        if ((getDay() & 0xffffffffL) != 0L) {
            recurrenceRule.getMonthDays().add((int) getDay());
        }

        // Weekday bits run from 0x01 for Sunday to 0x40 for Saturday; for example, 0x22 adds
        // Monday and then Friday.
        if ((getDayOfWeek() & 0x01) > 0) {
            recurrenceRule.getWeekDays().add(RecurrenceWeekday.SUNDAY);
        }

        if ((getDayOfWeek() & 0x02) > 0) {
            recurrenceRule.getWeekDays().add(RecurrenceWeekday.MONDAY);
        }

        if ((getDayOfWeek() & 0x04) > 0) {
            recurrenceRule.getWeekDays().add(RecurrenceWeekday.TUESDAY);
        }

        if ((getDayOfWeek() & 0x08) > 0) {
            recurrenceRule.getWeekDays().add(RecurrenceWeekday.WEDNESDAY);
        }

        if ((getDayOfWeek() & 0x10) > 0) {
            recurrenceRule.getWeekDays().add(RecurrenceWeekday.THURSDAY);
        }

        if ((getDayOfWeek() & 0x20) > 0) {
            recurrenceRule.getWeekDays().add(RecurrenceWeekday.FRIDAY);
        }

        if ((getDayOfWeek() & 0x40) > 0) {
            recurrenceRule.getWeekDays().add(RecurrenceWeekday.SATURDAY);
        }

        if (getMonth() != 0) {
            recurrenceRule.getMonths().add(getMonth());
        }

        // Positions 1 to 4 map straight to set positions, and 5 maps to -1, the last match in the
        // period. Any other value, including 0 for day-based patterns, adds no set position.
        switch (getPosition()) {
            case 1:
                recurrenceRule.getSetPositions().add(1);
                break;
            case 2:
                recurrenceRule.getSetPositions().add(2);
                break;
            case 3:
                recurrenceRule.getSetPositions().add(3);
                break;
            case 4:
                recurrenceRule.getSetPositions().add(4);
                break;
            case 5:
                recurrenceRule.getSetPositions().add(-1);
                break;
        }

        return recurrenceRule;
    }
}
