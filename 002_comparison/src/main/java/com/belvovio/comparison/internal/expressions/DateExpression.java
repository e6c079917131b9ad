/*
 * Wraps one Constant as an Expression node and keeps it in the final field date.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.model.Constant;

public class DateExpression implements Expression {
    private final Constant date;

    public DateExpression(Constant date) {
        this.date = date;
    }
}
