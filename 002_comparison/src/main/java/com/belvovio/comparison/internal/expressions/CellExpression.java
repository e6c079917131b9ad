/*
 * Wraps a single Operand as an Expression node and keeps the constructor's reference in a final
 * field.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;

public class CellExpression implements Expression {
    private final Operand operand;

    public CellExpression(Operand operand) {
        this.operand = operand;
    }
}
