/*
 * Wraps a single Scope as an Expression node and holds no Operand at all.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.model.Scope;

public class CastExpression implements Expression {
    private final Scope scope;

    public CastExpression(Scope scope) {
        this.scope = scope;
    }
}
