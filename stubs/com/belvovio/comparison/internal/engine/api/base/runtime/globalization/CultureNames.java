// Stand-in for the word-processing engine's culture names.
package com.belvovio.comparison.internal.engine.api.base.runtime.globalization;

import java.util.Locale;

public final class CultureNames {
    private CultureNames() {
    }

    /** The culture's name as a language tag, such as "en-US". */
    public static String getName(Locale culture) {
        return culture.toLanguageTag();
    }
}
