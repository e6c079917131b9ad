/*
 * Holds a left Operand, a Scope and an OperandFactory as an Expression node, and assigns each
 * constructor argument to its matching final field.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.model.Scope;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.OperandFactory;

public class BinaryExpression implements Expression {
    private final Operand left;
    private final Scope scope;
    /**
     * Despite its name, right holds an OperandFactory, not a second Operand.
     */
    private final OperandFactory right;

    public BinaryExpression(Operand left, Scope scope, OperandFactory right) {
        this.left = left;
        this.scope = scope;
        this.right = right;
    }
}
