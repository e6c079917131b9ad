/*
 * Holds an Operand, a Scope and an OperandFactory as an Expression node, and assigns each
 * constructor argument to a final field.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.model.Scope;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.OperandFactory;

public class FunctionExpression implements Expression {
    private final Operand operand;
    private final Scope scope;
    /**
     * Here the OperandFactory is stored under the name factory, whereas BinaryExpression stores
     * the same type under right.
     */
    private final OperandFactory factory;

    public FunctionExpression(Operand operand, Scope scope, OperandFactory factory) {
        this.operand = operand;
        this.scope = scope;
        this.factory = factory;
    }
}
