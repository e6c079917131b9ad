// Stand-in for the engine runtime's culture names.
package com.belvovio.comparison.internal.runtime.globalization;

import java.util.Locale;

public final class CultureNames {
    private CultureNames() {
    }

    /** The culture's name as a language tag, such as "en-US". */
    public static String toLocaleTag(Locale culture) {
        return culture.toLanguageTag();
    }
}
