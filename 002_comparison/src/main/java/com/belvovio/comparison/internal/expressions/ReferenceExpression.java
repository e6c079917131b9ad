/*
 * Wraps a single Scope as an Expression node and keeps it in the final field reference.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.model.Scope;

public class ReferenceExpression implements Expression {
    private final Scope reference;

    public ReferenceExpression(Scope reference) {
        this.reference = reference;
    }
}
