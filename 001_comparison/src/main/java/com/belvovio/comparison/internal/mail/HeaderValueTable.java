/*
 * Registers three named values, 0, 1 and 2, with the shared enum registry when the class loads,
 * each tied to Integer as its value type. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class HeaderValueTable extends EnumBase {
    static {
        register(new StandardEnumInfo(HeaderValueTable.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}),0L);
                addValue(StringDecoder.decode(new byte[]{}),1L);
                addValue(StringDecoder.decode(new byte[]{}),2L);
            }
        });
    }

    private HeaderValueTable() {
    }
}
