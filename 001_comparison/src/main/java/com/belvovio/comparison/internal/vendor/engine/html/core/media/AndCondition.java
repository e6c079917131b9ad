/*
 * Joins two conditions into a conjunction: its text is both operand texts around " AND ", and it
 * matches a layout only when both operands match.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.media;

import com.belvovio.comparison.internal.vendor.engine.html.core.system.lang.StringUtils;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class AndCondition extends Expression {
    private Condition left;
    private Condition right;

    public AndCondition(Condition leftOperand, Condition rightOperand) {
        left = leftOperand;
        right = rightOperand;
    }

    @Override
    public String getText() {
        return StringUtils.concat(left.getText(), " AND ", right.getText());
    }

    @Override
    public boolean matches(FullLayoutService layout) {
        // Java's && short-circuits, so when the left operand fails, the right operand is never
        // evaluated against the layout.
        return left.matches(layout) && right.matches(layout);
    }
}
