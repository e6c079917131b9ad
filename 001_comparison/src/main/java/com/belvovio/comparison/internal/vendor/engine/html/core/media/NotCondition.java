/*
 * Negates a single condition: the text is "NOT " followed by the operand's text, and it matches
 * exactly when the operand does not.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.media;

import com.belvovio.comparison.internal.vendor.engine.html.core.system.lang.StringUtils;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class NotCondition extends Expression {
    private Condition operand;

    @Override
    public String getText() {
        return StringUtils.concat("NOT ", operand.getText());
    }

    @Override
    public boolean matches(FullLayoutService layout) {
        return !operand.matches(layout);
    }
}
