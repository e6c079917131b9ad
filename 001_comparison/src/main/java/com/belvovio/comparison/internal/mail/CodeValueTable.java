/*
 * Registers ten named values with the shared enum registry when the class loads, each tied to
 * Integer as its value type. The private constructor keeps instances from being made.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class CodeValueTable extends EnumBase {
    static {
        register(new StandardEnumInfo(CodeValueTable.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 983L);
                addValue(StringDecoder.decode(new byte[]{}), 215L);
                addValue(StringDecoder.decode(new byte[]{}), 87L);
                addValue(StringDecoder.decode(new byte[]{}), 175L);
                addValue(StringDecoder.decode(new byte[]{}), 47L);
                addValue(StringDecoder.decode(new byte[]{}), 15L);
                addValue(StringDecoder.decode(new byte[]{}), 3L);
                addValue(StringDecoder.decode(new byte[]{}), 5L);
                // The values are not in order and are not spaced evenly; 1073741824 is 2^30.
                addValue(StringDecoder.decode(new byte[]{}), 1073741824L);
            }
        });
    }

    private CodeValueTable() {
    }
}
