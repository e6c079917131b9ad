/*
 * Holds a text value parsed into a StreamReader and returns it through toString. A FormatException
 * during parsing leaves the parsed value null, so getValue then returns null instead of throwing.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.exceptions.FormatException;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;

class TextValue2 extends ValueBase {
    private StreamReader parsed;

    /**
     * Leaves parsed unset, so getValue returns null until parseValue is called.
     */
    public TextValue2() {
        super(valueKind);
    }

    public TextValue2(ElementContext context, String value) {
        super(valueKind, context);
        parseValue(value);
    }

    @Override
    protected void parseValue(String value) {
        try {
            parsed = new StreamReader(value, 0);
        } catch (FormatException ex) {
            parsed = null;
        }
    }

    @Override
    protected String getValue() {
        return this.parsed == null ? null : this.parsed.toString();
    }
}
