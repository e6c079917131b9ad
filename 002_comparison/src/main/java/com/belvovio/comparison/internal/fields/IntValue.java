/*
 * A Token created with code 0 that stores an integer index, reads the element at that index from a
 * target through ValueConverter, and formats the index into a decoded pattern.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.lang.BitUtils;
import com.belvovio.comparison.internal.fields.platform.system.StringUtils;

class IntValue extends Token {
    private int index;

    public IntValue(int i, String text) {
        super(0, text);
        this.index = i;
    }

    public Object extract(Object target) {
        return ValueConverter.elementAt(target, this.index);
    }

    public String formatValue() {
        Object Value = BitUtils.box((Object) this.index);
        return StringUtils.format(XorStringDecoder.decode(new byte[] {}), new Object[] { Value });
    }
}
