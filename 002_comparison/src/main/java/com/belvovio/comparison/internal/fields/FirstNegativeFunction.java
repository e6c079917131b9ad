/*
 * A list function that walks its items as (condition, result) pairs and evaluates the result
 * belonging to the first condition that is a negative Double. When no condition matches, it
 * returns a wrapped 0.0.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.converters.formats.fields.runtime.interop.BitUtils;

class FirstNegativeFunction extends ListValue2 {
    public FirstNegativeFunction() {
        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    protected int computeCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Token copy() {
        return new FirstNegativeFunction();
    }

    // Items come in (condition, result) pairs; returns the result of the first pair whose condition is negative.
    @Override
    public Object convertValue(Object context) {
        Object condition;
        // For example, with items (1, a, -2, b), the first condition is not negative, so -2
        // selects b. Later pairs and unselected results are never evaluated.
        for (int index = 0; index < getItems().size(); index += 2) {
            condition = new ExpressionEvaluator(getItems().itemAt(index).getExpression()).evaluate(context);
            // A condition that is not a Double, such as a string, never selects its pair. Zero
            // does not count as negative.
            if (condition instanceof Double && (Double) condition < 0) {
                return new ExpressionEvaluator(getItems().itemAt(index + 1).getExpression()).evaluate(context);
            }
        }
        return BitUtils.wrap(Double.valueOf(0d));
    }

}
