/*
 * Holds a left Operand, a Scope and an OperandFactory as an Expression node, using the same layout
 * as BinaryExpression field for field.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.model.Scope;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.OperandFactory;

public class ConditionExpression implements Expression {
    private final Operand left;
    private final Scope scope;
    /**
     * The field named right holds an OperandFactory rather than a second Operand.
     */
    private final OperandFactory right;

    public ConditionExpression(Operand left, Scope scope, OperandFactory right) {
        this.left = left;
        this.scope = scope;
        this.right = right;
    }
}
