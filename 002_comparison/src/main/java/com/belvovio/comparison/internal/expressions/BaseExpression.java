/*
 * Stores an operand, a constant and an operand factory as an Expression node. The operand and
 * constant are protected so that subclasses such as ExtendedExpression can read them.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.model.Constant;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.OperandFactory;

public class BaseExpression implements Expression {
    protected final Operand operand;
    protected final Constant constant;
    private final OperandFactory factory;

    public BaseExpression(Operand operand, OperandFactory exprFactory, Constant constant) {
        this.operand = operand;
        // The exprFactory parameter goes into the private field factory, which subclasses cannot
        // reach.
        factory = exprFactory;
        this.constant = constant;
    }
}
