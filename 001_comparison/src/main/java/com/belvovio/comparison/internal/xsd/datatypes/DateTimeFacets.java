/*
 * Registers a flags enumeration of date and time format bits with EnumBase, backed by Integer
 * values.
 */
package com.belvovio.comparison.internal.xsd.datatypes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Flag values selecting the accepted date and time formats.
 */
public final class DateTimeFacets extends EnumBase
{
    /**
     * Private, so no instances are created outside the class.
     */
    private DateTimeFacets() {
    }

    static {
        EnumBase.register(new FlagsEnumInfo(DateTimeFacets.class, Integer.class) {
            {
                addValue("DateTime", 1L);
                addValue("Time", 2L);
                addValue("Date", 4L);
                addValue("GYearMonth", 8L);
                addValue("GYear", 16L);
                addValue("GMonthDay", 32L);
                addValue("GDay", 64L);
                addValue("GMonth", 128L);
                addValue("XdrDateTimeNoTz", 256L);
                addValue("XdrDateTime", 512L);
                addValue("XdrTimeNoTz", 1024L);
                // AllXsd is 255, the sum 1 + 2 + 4 + ... + 128 of the first eight bits, so it
                // covers DateTime through GMonth but none of the Xdr bits.
                addValue("AllXsd", 255L);
            }
        });
    }
}
