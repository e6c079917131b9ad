/*
 * Adds no fields or behavior to BaseExpression. Its constructor forwards all three arguments
 * unchanged, so the operand and constant end up in the inherited protected fields.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.model.Constant;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.OperandFactory;

public class ExtendedExpression extends BaseExpression {
    public ExtendedExpression(Operand operand, OperandFactory exprFactory, Constant constant) {
        super(operand, exprFactory, constant);
    }
}
