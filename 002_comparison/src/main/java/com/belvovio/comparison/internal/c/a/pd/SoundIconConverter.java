/*
 * Converts between sound icon codes and their names in both directions.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameList;

public class SoundIconConverter {
    private static final NameList names = new NameList("Speaker", "Mic");

    /**
     * Codes other than 0 and 1 throw UnsupportedOperationException.
     */
    public static String toString(int value) {
        switch (value) {
            case 0:
                return "Speaker";
            case 1:
                return "Mic";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    /**
     * Resolves by position in names, so the list order must match the codes; an unknown name falls
     * to default and gives 0, Speaker.
     */
    public static int toEnum(String value) {
        switch (names.indexOf(value)) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 0;
        }
    }
}
