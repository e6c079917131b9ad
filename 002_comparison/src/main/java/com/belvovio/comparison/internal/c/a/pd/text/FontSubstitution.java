/*
 * Base substitution that carries an optional FontDefinition. getSubstitutedUnicode returns the
 * character unchanged here; SimpleFontSubstitution overrides it to map characters.
 */
package com.belvovio.comparison.internal.c.a.pd.text;

import com.belvovio.comparison.internal.c.a.pd.internal.fontengine.FontDefinition;

public class FontSubstitution {
    private FontDefinition substitutionFontDefinition;

    public FontDefinition getSubstitutionFontDefinition() {
        return substitutionFontDefinition;
    }

    public void setSubstitutionFontDefinition(FontDefinition value) {
        substitutionFontDefinition = value;
    }

    public char getSubstitutedUnicode(char unicode) {
        return unicode;
    }
}
