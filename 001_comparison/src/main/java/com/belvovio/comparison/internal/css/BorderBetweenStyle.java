/*
 * Passes the property name mso-border-between-style to BorderRightStyleBase.
 */
package com.belvovio.comparison.internal.css;

final class BorderBetweenStyle extends BorderRightStyleBase
{
    BorderBetweenStyle() {
        super("mso-border-between-style");
    }
}
