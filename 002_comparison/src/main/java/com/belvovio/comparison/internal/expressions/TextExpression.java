/*
 * Wraps one Operand as an Expression node and keeps it in the final field text.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;

public class TextExpression implements Expression {
    private final Operand text;

    public TextExpression(Operand text) {
        this.text = text;
    }
}
