/*
 * Wraps a single Operand as an Expression node and holds the reference passed to the constructor
 * in a final field.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;

public class NegationExpression implements Expression {
    private final Operand operand;

    public NegationExpression(Operand operand) {
        this.operand = operand;
    }
}
