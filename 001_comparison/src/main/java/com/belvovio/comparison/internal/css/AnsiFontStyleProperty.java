/*
 * Defines the mso-ansi-font-style property, typed as a keyword and accepting keyword, string or
 * identifier nodes.
 */
package com.belvovio.comparison.internal.css;

final class AnsiFontStyleProperty extends CssProperty {
    AnsiFontStyleProperty() {
        super("mso-ansi-font-style", true, CssValueType.KEYWORD, NodePredicates.anyOfTypes(CssValueType.KEYWORD, CssValueType.STRING, CssValueType.IDENTIFIER));
    }
}
