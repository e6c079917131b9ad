/*
 * Wraps one Constant as an Expression node and holds the reference given to the constructor in a
 * final field.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.model.Constant;

public class ConstantExpression implements Expression {
    private final Constant constant;

    public ConstantExpression(Constant constant) {
        this.constant = constant;
    }
}
