/*
 * Evaluates a three-way conditional: the first item's tokens are evaluated, and the numeric result
 * picks which of the other two items is evaluated against the same input.
 */
package com.belvovio.comparison.internal.fields;

class ConditionalFunction extends ListValue2 {
    public ConditionalFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    protected int computeCount() {
        return 3;
    }

    @Override
    public Token copy() {
        return new ConditionalFunction();
    }

    @Override
    public Object convertValue(Object input) {
        // A test result that is neither Boolean nor Double leaves this at 0, which selects the
        // third item.
        double test_result = 0;
        Object test_res = new ExpressionEvaluator(getItems().getAt(0).getTokens()).evaluate(input);
        if (test_res instanceof Boolean) {
            test_result = FormulaOperator.boolToDouble(((Boolean) test_res).booleanValue());
        } else if (test_res instanceof Double) {
            test_result = ((Double) test_res).doubleValue();
        }
        // With only two items, an empty third item is appended so the non-negative branch has
        // something to evaluate; this changes the stored item list.
        if (getItems().size() == 2) {
            getItems().append(new ElementList());
        }
        // A negative test value such as -1 evaluates item 1; zero or a positive value evaluates
        // item 2.
        return test_result < 0 ? new ExpressionEvaluator(getItems().getAt(1).getTokens()).evaluate(input)
                : new ExpressionEvaluator(getItems().getAt(2).getTokens()).evaluate(input);
    }
}
