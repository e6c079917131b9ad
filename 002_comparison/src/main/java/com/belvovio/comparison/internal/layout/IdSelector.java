package com.belvovio.comparison.internal.layout;

/**
 * Matches an element whose id attribute equals the token's name, as tested by attributeEquals.
 */
public final class IdSelector extends Selector {
    public IdSelector(CssToken token) {
        super(token);
    }

    @Override
    public final boolean matches(MatchContext context) {
        Document element = context.element;
        if (!hasAttribute(element, "id")) {
            return false;
        }
        return attributeEquals(element, "id", this.token.getName());
    }
}
