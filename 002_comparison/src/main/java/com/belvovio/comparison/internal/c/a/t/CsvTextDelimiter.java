/*
 * Registers four named integer codes, 0 through 3, for the field delimiter of CSV output.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.EnumBase;

/**
 CsvTextDelimiter enumeration.
*/
public final class CsvTextDelimiter extends EnumBase {
    private CsvTextDelimiter() {
    }

    static {
        // CsvOptions keeps the delimiter as a plain int and defaults it to 1, one of these codes.
        register(new EnumBase.SimpleValues(CsvTextDelimiter.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), (long) 0);
                addValue(StringDecoder.decode(new byte[]{}), (long) 1);
                addValue(StringDecoder.decode(new byte[]{}), (long) 2);
                addValue(StringDecoder.decode(new byte[]{}), (long) 3);
            }
        });
    }
}
