/*
 * Wraps one Operand as an Expression node and keeps it in the final field group.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;

public class GroupExpression implements Expression {
    private final Operand group;

    public GroupExpression(Operand group) {
        this.group = group;
    }
}
