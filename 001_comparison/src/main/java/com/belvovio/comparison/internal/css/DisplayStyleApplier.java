/*
 * Adds a keyword-typed display declaration to the builder, then passes control to the base rule
 * application with the flag false.
 */
package com.belvovio.comparison.internal.css;

final class DisplayStyleApplier extends StyleRule
{
    @Override
    protected final void applyDisplay(final StyleTarget styleTarget, final CssValueBuilder cssValueBuilder) {
        cssValueBuilder.addDeclaration(new CssDeclaration("display", CssValueType.KEYWORD));
        this.applyRule(styleTarget, cssValueBuilder, false);
    }
}
