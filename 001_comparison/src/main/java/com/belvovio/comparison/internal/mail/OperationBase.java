/*
 * Abstract operation that stores an ApiContext and ValueType steps at construction, exposing only
 * the context.
 */
package com.belvovio.comparison.internal.mail;

public abstract class OperationBase {
    private final ApiContext context;
    private final ValueType[] steps;

    public OperationBase(ApiContext context, ValueType[] steps) {
        this.context = context;
        this.steps = steps;
    }

    public ApiContext getContext() {
        return context;
    }
}
