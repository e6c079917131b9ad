/*
 * Long-typed value tagged with longToken. It can start at zero, start from an int, or be parsed
 * from text with a ValueContext. It formats back to text through StringConverter.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.InvalidFormatException;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.mail.system.core.StringConverter;

class LongValue extends ValueBase {
    private long value;

    public long getValue() {
        return this.value;
    }

    public LongValue() {
        super(longToken);
        value = 0;
    }

    public LongValue(ValueContext source, String value) {
        super(longToken, source);
        parse(value);
    }

    /**
     * The int widens to long without loss.
     */
    public LongValue(int value) {
        super(longToken);
        this.value = value;
    }

    @Override
    protected void parse(String value) {

        // tryParse writes its output into this one-element holder. The holder is copied back
        // before the success check, so on failure this.value takes whatever tryParse left there,
        // and then InvalidFormatException is thrown.
        long[] oref0 = new long[] { this.value };
        boolean result0 = LongParser.tryParse(value, oref0);
        this.value = oref0[0];
        if (!result0) {
            throw new InvalidFormatException(StringDecoder.decode(new byte[] {}));
        }
    }

    @Override
    protected String format() {

        return StringConverter.toText(Long.valueOf(getValue()));
    }
}
