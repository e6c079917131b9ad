/*
 * A Token created with code 25 that keeps a double parsed from its text; getValue and setValue box
 * and unbox that number.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.globalization.CultureInfo;
import com.belvovio.comparison.internal.fields.platform.lang.BitUtils;
import com.belvovio.comparison.internal.fields.platform.system.DoubleParser;

class DoubleValue extends Token {
    private double number;

    public DoubleValue() {
        super(25);
    }

    public DoubleValue(String value) {
        super(25, value);
        // Parsing uses the culture returned by CultureInfo.getCulture().
        this.number = DoubleParser.parse(value, CultureInfo.getCulture());
    }

    @Override
    public Object getValue() {
        return BitUtils.box((Object) this.number);
    }

    @Override
    public void setValue(Object value) {
        // Only the number changes; the token text stays as it was.
        this.number = ((Double) BitUtils.unbox(value, Double.TYPE)).doubleValue();
    }
}
