/*
 * Evaluates a substring function with a string argument, a start position and an optional length.
 * It returns the selected text, or raises InvalidDataException when evaluation fails.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.fields.runtime.system.StringUtils;

class SubstringFunction extends ListValue2 {
    public SubstringFunction() {

        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    protected int computeCount() {
        return 3;
    }

    /**
     * The start is 1-based: start - 1 is passed to StringUtils.substring. A start at or beyond the
     * string length returns an empty string; for example, start 3 on "abc" gives "". Without a
     * third item, the length defaults to the whole string length. A negative start throws
     * ParseException2, which the catch turns into InvalidDataException; so does a null or
     * non-Double start or length.
     */
    @Override
    public Object convertValue(Object arg) {
        try {
            ExpressionEvaluator evaluator = new ExpressionEvaluator(getItems().getItem(0).getExpression());
            Object value = evaluator.evaluate(arg);
            ExpressionEvaluator startEvaluator = new ExpressionEvaluator(getItems().getItem(1).getExpression());
            Double start = (Double) startEvaluator.evaluate(arg);
            if (start >= 0) {
                String str = value.toString();
                if (start >= str.length()) {
                    return StringUtils.EMPTY;
                }
                int len = (int) str.length();
                // Whether a length argument is present is decided by the actual number of items,
                // not by getCount or computeCount.
                if (getItems().size() > 2) {
                    ExpressionEvaluator lengthEvaluator = new ExpressionEvaluator(getItems().getItem(2).getExpression());
                    len = ((Double) lengthEvaluator.evaluate(arg)).intValue();
                }

                return StringUtils.substring(str, (int) (start - 1), len);
            }
            throw new ParseException2();
        } catch (Exception ex) {
            throw new InvalidDataException(XorStringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public Token copy() {
        return new SubstringFunction();
    }
}
