/*
 * Converts between the names none and skipTimed and byte codes; unlike the other codecs here,
 * parseTiming makes no name check and casts the result of getValue straight to byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TimingCodec {

    static final EnumValues timingTable;

    public static byte parseTiming(final String value) {
        return (byte)TimingCodec.timingTable.getValue(value);
    }

    public static String formatTiming(final byte timing) {
        return TimingCodec.timingTable.getName(timing);
    }

    static {
        timingTable = new EnumValues(new String[]{"none", "skipTimed"});
    }
}
