/*
 * Inverts another selector's result. The constructor rejects a nested NotSelector or a
 * UniversalSelector by throwing InvalidValueException with the operand's token.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation.engine.system.lang.util.StringUtils;

public final class NotSelector extends Selector {
    public final Selector inner;

    public NotSelector(Selector inner) {
        super(CssToken.empty());
        if ((inner instanceof NotSelector) || (inner instanceof UniversalSelector)) {
            throw new InvalidValueException(inner.token);
        }
        this.inner = inner;
    }

    @Override
    public final boolean matches(MatchContext context) {
        return !this.inner.test(context);
    }

    @Override
    public final String describe() {
        // Renders as ":not(" plus the operand's string form plus ")".
        return StringUtils.concatObjects(new Object[]{":not(", this.inner, ")"});
    }
}
