/*
 * Evaluates its one argument and returns its text passed through StringUtils.trimChars with an
 * empty character array.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.core.StringUtils;

class StringFunction extends FunctionBase {

    public StringFunction() {
        super(StringDecoder.decode(new byte[] { }));
    }

    protected int computeCount() {
        return 1;
    }

    public Object convertValue(Object value) {
        Object item = new Evaluator(getItems().getItem(0).getFunction()).evaluate(value);
        // A null argument value stays null instead of becoming text.
        return item != null ? StringUtils.trimChars(item.toString(), new char[0]) : null;
    }

    public FunctionCopy copy() {
        return new StringFunction();
    }
}
