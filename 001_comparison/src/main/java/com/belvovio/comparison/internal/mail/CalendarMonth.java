/*
 * Defines integer codes for months, with zero for none and January to December as 1 to 12, so a
 * code equals the calendar month number. A static block registers each code with a display name in
 * EnumBase, which lets other code map between the number and its name.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class CalendarMonth extends EnumBase {
    /**
    No month selected or set.
    */
    public static final int None = 0;

    /**
    January.
    */
    public static final int January = 1;

    /**
    February.
    */
    public static final int February = 2;

    /**
    March.
    */
    public static final int March = 3;

    /**
    April.
    */
    public static final int April = 4;

    /**
    May.
    */
    public static final int May = 5;

    /**
    June.
    */
    public static final int June = 6;

    /**
    July.
    */
    public static final int July = 7;

    /**
    August.
    */
    public static final int August = 8;

    /**
    September.
    */
    public static final int September = 9;

    /**
    October.
    */
    public static final int October = 10;

    /**
    November.
    */
    public static final int Novemeber = 11;

    /**
    December.
    */
    public static final int December = 12;

    static {
        // Registration runs only once, when the class initializes. Merely reading a constant does
        // not run it, since compile-time constants are inlined at the use site.
        EnumBase.register(new StandardEnumInfo(CalendarMonth.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), None);
                addValue(StringDecoder.decode(new byte[]{}), January);
                addValue(StringDecoder.decode(new byte[]{}), February);
                addValue(StringDecoder.decode(new byte[]{}), March);
                addValue(StringDecoder.decode(new byte[]{}), April);
                addValue(StringDecoder.decode(new byte[]{}), May);
                addValue(StringDecoder.decode(new byte[]{}), June);
                addValue(StringDecoder.decode(new byte[]{}), July);
                addValue(StringDecoder.decode(new byte[]{}), August);
                addValue(StringDecoder.decode(new byte[]{}), September);
                addValue(StringDecoder.decode(new byte[]{}), October);
                // The November code is declared and registered under the field name Novemeber, so
                // code that refers to it must use that exact spelling.
                addValue(StringDecoder.decode(new byte[]{}), Novemeber);
                addValue(StringDecoder.decode(new byte[]{}), December);
            }
        });
    }

    /**
     * The private constructor keeps the class from being instantiated, so only its static
     * constants are ever used.
     */
    private CalendarMonth() {
    }
}
