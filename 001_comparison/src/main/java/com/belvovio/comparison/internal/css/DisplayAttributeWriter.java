/*
 * Adds one display declaration with a keyword value to the given value builder.
 */
package com.belvovio.comparison.internal.css;

final class DisplayAttributeWriter extends StyleRule
{
    @Override
    protected final void apply(CssWriter writer, CssValueBuilder copier)
    {
        copier.add(new CssDeclaration("display", CssValueType.KEYWORD));
    }
}
