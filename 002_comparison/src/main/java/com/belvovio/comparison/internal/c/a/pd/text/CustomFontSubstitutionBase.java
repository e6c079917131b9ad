/*
 * Default substitution hook that turns every request down. OriginalFontSpecification bundles a
 * font name with embedded and unavoidable flags as the input.
 */
package com.belvovio.comparison.internal.c.a.pd.text;

import com.belvovio.comparison.internal.c.a.pd.Font;

public class CustomFontSubstitutionBase extends FontSubstitution {

    /**
     * substitutionFont is a one-slot out parameter: slot 0 is set to null, and the false result
     * tells the caller nothing was substituted.
     */
    public boolean trySubstitute(OriginalFontSpecification originalFontSpecification, Font[] substitutionFont) {
        substitutionFont[0] = null;
        return false;
    }

    public final static class OriginalFontSpecification {
        private String originalFontName;
        private boolean isEmbedded;
        private boolean isUnavoidable;

        public OriginalFontSpecification(String originalFontName, boolean isEmbedded, boolean isUnavoidable) {
            this.originalFontName = originalFontName;
            this.isEmbedded = isEmbedded;
            this.isUnavoidable = isUnavoidable;
        }
    }
}
