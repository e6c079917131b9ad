/*
 * Registers five named integer codes, -1 and 0 through 3, for where a currency symbol is placed,
 * when the class loads.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.EnumBase;

/**
 Position of the currency symbol.
*/
public final class CurrencySymbolPositionType extends EnumBase {
    private CurrencySymbolPositionType() {
    }

    static {
        // Codes are added in ascending order through the SimpleValues instance initializer, with
        // Integer as the declared value type.
        register(new EnumBase.SimpleValues(CurrencySymbolPositionType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), (long) -1);
                addValue(StringDecoder.decode(new byte[]{}), (long) 0);
                addValue(StringDecoder.decode(new byte[]{}), (long) 1);
                addValue(StringDecoder.decode(new byte[]{}), (long) 2);
                addValue(StringDecoder.decode(new byte[]{}), (long) 3);
            }
        });
    }
}
