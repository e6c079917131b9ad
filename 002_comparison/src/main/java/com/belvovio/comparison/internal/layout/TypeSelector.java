/*
 * Matches an element whose namespace passes the prefix matcher and whose local name equals the
 * parsed name under comparison mode 5.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation.engine.system.lang.util.StringUtils;

public final class TypeSelector extends NamespacedSelector {
    public TypeSelector(CssToken token) {
        super(token);
    }

    @Override
    public final boolean matches(MatchContext context) {
        Element2 element = context.element;
        if (!matchesElement(element, context)) {
            return false;
        }
        return StringUtils.equalsMode(element.getLocalName(), this.name, (short) 5);
    }
}
