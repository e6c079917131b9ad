/*
 * Matches an element only when both operand selectors match it, and describes itself by joining
 * the two operands' toString results with StringUtils.concat.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation.engine.system.lang.util.StringUtils;

public final class AndSelector extends BinarySelector {
    public AndSelector(Selector first, Selector second) {
        super(first, second);
    }

    @Override
    public final boolean matches(MatchContext context) {
        // The non-short-circuit & runs the second test even when the first has already failed.
        return this.first.test(context) & this.second.test(context);
    }

    @Override
    public final String describe() {
        return StringUtils.concat(new String[]{this.first.toString(), this.second.toString()});
    }
}
