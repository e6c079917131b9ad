/*
 * Registers two integer-backed constants, 0 and 1, naming the choices for expressing letter
 * positions in CSS.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class LettersPositioningMethods extends EnumBase {
    static {
        register(new EnumBuilder(LettersPositioningMethods.class, Integer.class) {
            {
                this.addConstant("UseEmUnitsAndCompensationOfRoundingErrorsInCss", 0L);
                this.addConstant("UsePixelUnitsInCssLetterSpacingForIE", 1L);
            }
        });
    }

    /**
     * Private, so values exist only as the registered constants.
     */
    private LettersPositioningMethods() {
        super();
    }
}
