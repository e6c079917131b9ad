/*
 * Defines the mso-border-width-alt shorthand, declared with its top, right, bottom and left
 * longhand names in that order.
 */
package com.belvovio.comparison.internal.css;

final class BorderWidthAltProperty extends MultiSideProperty {
    BorderWidthAltProperty() {
        super("mso-border-width-alt", "mso-border-top-width-alt", "mso-border-right-width-alt", "mso-border-bottom-width-alt", "mso-border-left-width-alt");
    }
}
