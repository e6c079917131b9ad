/*
 * Matches when the token's name appears among the space-separated words of the element's class
 * attribute.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation.engine.system.lang.util.StringUtils;

public final class ClassSelector extends Selector {
    public ClassSelector(CssToken token) {
        super(token);
    }

    @Override
    public final boolean matches(MatchContext context) {
        if (!hasAttribute(context.element, "class")) {
            return false;
        }
        // The attribute is split on single spaces and each word is compared. The loop returns on
        // the first equal word, so class "a b" matches a selector named "b" on the second
        // iteration.
        for (String cl : StringUtils.split(getAttribute(context.element, "class"), new String[]{" "}, 1)) {
            // Standards mode compares with plain equality; quirks mode uses mode 5.
            if (!context.getRenderContext().quirksMode) {
                if (StringUtils.equals(this.token.getName(), cl)) {
                    return true;
                }
            } else if (StringUtils.equalsMode(this.token.getName(), cl, (short) 5)) {
                return true;
            }
        }
        return false;
    }
}
