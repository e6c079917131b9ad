/*
 * Defines integer codes for calendar days and registers each one with a display name in EnumBase
 * when the class initializes. Zero means no day, one to seven run Monday to Sunday, and eight to
 * ten are the groups Day, WeekDay and WeekendDay.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class CalendarDay extends EnumBase {
    /**
    No day selected.
    */
    public static final int None = 0;

    /**
    Monday.
    */
    public static final int Monday = 1;

    /**
    Tuesday.
    */
    public static final int Tuesday = 2;

    /**
    Wednesday.
    */
    public static final int Wednesday = 3;

    /**
    Thursday.
    */
    public static final int Thursday = 4;

    /**
    Friday.
    */
    public static final int Friday = 5;

    /**
    Saturday.
    */
    public static final int Saturday = 6;

    /**
    Sunday.
    */
    public static final int Sunday = 7;

    /**
    One day.
    */
    public static final int Day = 8;

    /**
    Weekday.
    */
    public static final int WeekDay = 9;

    /**
    Weekend day.
    */
    public static final int WeekendDay = 10;

    static {
        // Runs once, when the class initializes. The fields are compile-time constants, so reading
        // one elsewhere is inlined and does not by itself trigger this registration.
        EnumBase.register(new StandardEnumInfo(CalendarDay.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), None);
                addValue(StringDecoder.decode(new byte[]{}), Monday);
                addValue(StringDecoder.decode(new byte[]{}), Tuesday);
                addValue(StringDecoder.decode(new byte[]{}), Wednesday);
                addValue(StringDecoder.decode(new byte[]{}), Thursday);
                addValue(StringDecoder.decode(new byte[]{}), Friday);
                addValue(StringDecoder.decode(new byte[]{}), Saturday);
                addValue(StringDecoder.decode(new byte[]{}), Sunday);
                // Codes 8 to 10 simply continue after Sunday. They are not bit combinations of the
                // single-day codes, so WeekDay is its own value, not Monday to Friday merged.
                addValue(StringDecoder.decode(new byte[]{}), Day);
                addValue(StringDecoder.decode(new byte[]{}), WeekDay);
                addValue(StringDecoder.decode(new byte[]{}), WeekendDay);
            }
        });
    }

    /**
     * The private constructor blocks instances, so callers pass the int constants around directly.
     */
    private CalendarDay() {
    }
}
