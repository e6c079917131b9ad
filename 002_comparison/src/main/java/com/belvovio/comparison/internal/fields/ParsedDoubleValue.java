/*
 * A Token created with code 28 whose constructor removes a decoded substring from the text and
 * tries to parse the rest as a double. On success the number is cached, and getValue returns it;
 * otherwise getValue returns the stripped text.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.lang.BitUtils;
import com.belvovio.comparison.internal.fields.platform.system.DoubleParser;
import com.belvovio.comparison.internal.fields.platform.system.StringUtils;

class ParsedDoubleValue extends Token {
    private Double cachedValue = null;

    public ParsedDoubleValue() {
        super(28);
    }

    public ParsedDoubleValue(String value) {
        super(28, value);
        // A one-element array receives the result of tryParse.
        double[] tempParsedDouble = { 0 };
        boolean state = DoubleParser.tryParse(StringUtils.replace(this.getText(), XorStringDecoder.decode(new byte[] { 2 }), StringUtils.EMPTY), tempParsedDouble);
        double parsedDouble = tempParsedDouble[0];
        if (state) {
            // When parsing fails, cachedValue stays null, which makes getValue fall back to the
            // text.
            this.cachedValue = parsedDouble;
        }
    }

    @Override
    public Object getValue() {
        if (this.cachedValue != null) {
            return BitUtils.box((Object) this.cachedValue);
        } else {
            return StringUtils.replace(this.getText(), XorStringDecoder.decode(new byte[] { 2 }), StringUtils.EMPTY);
        }
    }

    @Override
    public void setValue(Object value) {
        // Only the text is replaced; a number cached earlier is kept, and a non-String value
        // throws ClassCastException.
        this.setText((String) value);
    }
}
