/*
 * Declares the CSS property mso-border-top-themeshade, passing NodePredicates.typeNonNeg3 to
 * CssProperty.
 */
package com.belvovio.comparison.internal.css;

final class BorderTopThemeShade extends CssProperty {

    BorderTopThemeShade() {
        super("mso-border-top-themeshade", false, null, NodePredicates.typeNonNeg3);
    }
}
