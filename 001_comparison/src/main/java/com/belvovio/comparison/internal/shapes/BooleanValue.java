/*
 * A formula expression node that holds a fixed boolean. Evaluation wraps it in an EvalResult
 * whatever the context, and both its formula text and toString print it as TRUE or FALSE.
 */
package com.belvovio.comparison.internal.shapes;

class BooleanValue implements Expression {

    private final boolean value;

    public final boolean getValue() {
        return value;
    }


    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public final EvalResult evaluate(EvalContext context) {
        return new EvalResult(getValue());
    }

    @Override
    public final String toFormulaString(CellRange range) {
        return toString();
    }

    @Override
    public String toString() {
        return getValue() ? "TRUE" : "FALSE";
    }
}
