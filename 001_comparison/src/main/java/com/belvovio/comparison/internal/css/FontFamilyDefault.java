/*
 * Style rule that adds no declarations of its own and contributes only a default font-family of
 * sans-serif to the parent builder.
 */
package com.belvovio.comparison.internal.css;

final class FontFamilyDefault extends StyleRule
{
    @Override
    protected final void addDeclarations(final RuleContext context, final CssValueBuilder parent) {
    }

    @Override
    protected final void addDefaultDeclarations(final RuleContext context, final CssValueBuilder parent) {
        parent.add(new CssDeclaration("font-family", new CssExpression(new CssString("sans-serif"))));
    }
}
