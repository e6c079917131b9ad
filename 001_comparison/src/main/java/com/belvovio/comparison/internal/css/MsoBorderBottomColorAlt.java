/*
 * Registers the "mso-border-bottom-color-alt" property name with its base class.
 */
package com.belvovio.comparison.internal.css;

final class MsoBorderBottomColorAlt extends CssProperty
{
    MsoBorderBottomColorAlt() {
        super("mso-border-bottom-color-alt");
    }
}
