/*
 * Wraps a single Operand as an Expression node and stores the constructor's reference in a final
 * field.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;

public class ArrayExpression implements Expression {
    private final Operand operand;

    public ArrayExpression(Operand operand) {
        this.operand = operand;
    }
}
