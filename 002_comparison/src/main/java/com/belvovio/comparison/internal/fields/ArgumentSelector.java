/*
 * Implements a selector function: the first argument is evaluated to a number, and that number
 * picks which later argument is evaluated and returned, with a boxed 0.0 as the fallback.
 */
package com.belvovio.comparison.internal.fields;

class ArgumentSelector extends FunctionBase {
    public ArgumentSelector() {
        super(StringDecoder.decode(new byte[]{}));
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
    public FunctionCopy copy() {
        return new ArgumentSelector();
    }

    @Override
    public Object convertValue(Object value) {
        // The first argument picks which of the following arguments is evaluated.
        Object index = new Evaluator(getItems().getItem(0).getExpression()).evaluate(value);
        if (index instanceof Double) {
            int actualIndex = com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(index, 14);
            // Index 0 would pick the selector itself, so only 1 through size - 1 qualify; with
            // three arguments, 2.0 evaluates the third one and 3.0 falls through to 0.
            if (actualIndex >= 1 && actualIndex < getItems().size()) {
                return new Evaluator(getItems().getItem(actualIndex).getExpression()).evaluate(value);
            }
        }

        return com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.box(0d);
    }
}
