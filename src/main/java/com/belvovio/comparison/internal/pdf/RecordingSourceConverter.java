/*
 * Converts between recording source numbers and their names: 0 is "Speaker" and 1 is "Mic".
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

public class RecordingSourceConverter {

    private static final KeyIndex sourceNames =
            new KeyIndex(
                    "Speaker",
                    "Mic");

    public static String toString(int source) {
        switch (source) {
            case 0:
                return "Speaker";
            case 1:
                return "Mic";
            default:
                // Numbers other than 0 and 1 throw instead of returning a name.
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    public static int parseSource(String str) {
        switch (sourceNames.indexOf(str)) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                // Any other index, such as that of an unknown name, falls back to 0, the Speaker
                // source, instead of failing.
                return 0;
        }
    }
}
