package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.CssProperty;

/**
 * CSS property named mso-border-bottom-color-alt, with no behaviour of its own here.
 */
final class MsoBorderBottomColorAlt extends CssProperty
{
    MsoBorderBottomColorAlt() {
        super("mso-border-bottom-color-alt");
    }
}
