/*
 * Matches when the context element's namespace passes the namespace matcher that
 * NamespacedSelector set up from the token.
 */
package com.belvovio.comparison.internal.layout;

public final class AttributePresenceSelector extends NamespacedSelector {
    public AttributePresenceSelector(CssToken token) {
        super(token);
    }

    @Override
    public final boolean matches(MatchContext context) {
        if (!matchesElement(context.element, context)) {
            return false;
        }
        return true;
    }
}
