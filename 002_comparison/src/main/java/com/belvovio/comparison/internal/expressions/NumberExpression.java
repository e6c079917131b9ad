/*
 * Wraps one Operand as an Expression node and keeps it in the final field number.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;

public class NumberExpression implements Expression {
    private final Operand number;

    public NumberExpression(Operand number) {
        this.number = number;
    }
}
