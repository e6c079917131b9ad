/*
 * Expression node that finds the smallest or largest value a lambda selects from each item of a
 * sequence. The factories build it only when the selector is a lambda and return null otherwise.
 * evaluate binds each item to the lambda's first parameter, evaluates the body and keeps the best
 * non-null result.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class MinMaxAggregate implements ExpressionNode {

    static ExpressionNode minOf(Expression sequence, Expression to) {
        return create(sequence, to, true);
    }

    static ExpressionNode maxOf(Expression sequence, Expression to) {
        return create(sequence, to, false);
    }

    private static ExpressionNode create(Expression sequence, Expression to, boolean min) {
        Class sequenceType = sequence.getType();
        Iterable.class.isAssignableFrom(sequenceType);
        Lambda type = TypeCast.asLambda(to);
        if (type == null)
            return null;

        // direction is the compareTo sign that lets a new value win: -1 for minimum, 1 for
        // maximum.
        int direction = (min) ? -1 : 1;
        return new MinMaxAggregate(sequence, type, direction);
    }

    private Expression sequence;
    private Lambda valueSelector;
    private int direction;

    private MinMaxAggregate(Expression sequence, Lambda valueSelector, int direction) {
        this.sequence = sequence;
        this.valueSelector = valueSelector;
        this.direction = direction;
    }

    @Override
    public final Object evaluate() throws Exception {
        Object value = null;
        for (Object item : (Iterable) sequence.evaluate()) {
            valueSelector.getParameters()[0].setValue(item);
            Object current = valueSelector.getBody().evaluate();
            if (current == null)
                continue;
            // Equal values never win, so the first of several ties is kept; for min over 3, 1, 1
            // the value goes 3, then the first 1.
            if (value == null || Integer.signum(((Comparable) current).compareTo(value)) == direction)
                value = current;
        }

        // The parameter is cleared only after the loop finishes normally.
        valueSelector.getParameters()[0].clearValue();

        // With no non-null results the answer is null when the body type allows null; otherwise
        // there is no value to return, so it throws.
        if (value == null && !valueSelector.getBody().isNullable())
            throw new IllegalStateException(
                StringFormatter.format("Can not determine a minimum or maximum value for an empty sequence of type '{0}'.",
                    valueSelector.getBody().getType()));
        return value;
    }

    @Override
    public final boolean isConstant() {
        return false;
    }

    @Override
    public final Class getType() {
        return valueSelector.getBody().getType();
    }

    @Override
    public final Class getValueType() {
        return valueSelector.getBody().getValueType();
    }

    @Override
    public final Object getSourceInfo() {
        return valueSelector.getBody().getSourceInfo();
    }

    @Override
    public final Object getTag() {
        return valueSelector.getBody().getTag();
    }

    @Override
    public final boolean isAssignable() {
        return false;
    }
}
