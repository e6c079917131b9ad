/*
 * Defines the mso-bidi-language CSS property, whose value may match a language name, language code
 * or language id matcher.
 */
package com.belvovio.comparison.internal.css;

final class BidiLanguageProperty extends CssProperty {
    BidiLanguageProperty() {
        super("mso-bidi-language", true, null, CssValueMatchers.anyOf(CssValueMatchers.LANGUAGE_NAME,
                CssValueMatchers.LANGUAGE_CODE, CssValueMatchers.LANGUAGE_ID));
    }
}
