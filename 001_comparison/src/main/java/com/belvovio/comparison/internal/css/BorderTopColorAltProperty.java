/*
 * Gives a property object the fixed name mso-border-top-color-alt.
 */
package com.belvovio.comparison.internal.css;

final class BorderTopColorAltProperty extends BaseProperty
{
    BorderTopColorAltProperty() {
        super("mso-border-top-color-alt");
    }
}
