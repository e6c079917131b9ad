/*
 * Two CSS compatibility modes, tagged with int codes 0 and 1 in a private field.
 */
package com.belvovio.comparison.internal.pdf;

public enum CssCompatibilityMode {
        UseEmUnitsAndCompensationOfRoundingErrorsInCss(0),

        UsePixelUnitsInCssLetterSpacingForIE(1);
        
        private final int value;
        
        CssCompatibilityMode(int value) {
            this.value = value;
        }
}
