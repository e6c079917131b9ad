/*
 * Wraps one Operand as an Expression node and keeps it in the final field flag.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;

public class BooleanExpression implements Expression {
    private final Operand flag;

    public BooleanExpression(Operand flag) {
        this.flag = flag;
    }
}
