/*
 * Maps codec numbers 0 to 3 to a capitalized name or a lowercase alias and parses either spelling
 * back to its number; any other number throws when converted to text.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class AudioCodecNames {
    private static final KeyIndex nameAliases;

    static {
        // Spellings sit in pairs, name then alias, so each table index divided by two is its codec
        // number.
        nameAliases = new KeyIndex(new String[]{"Raw", "raw", "Signed", "signed", "muLaw", "mulaw", "ALaw", "alaw"});
    }

    public static String toName(int codec) {
        switch (codec) {
            case 0:
                return "Raw";
            case 1:
                return "Signed";
            case 2:
                return "muLaw";
            case 3:
                return "ALaw";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    public static String toAlias(int codec) {
        switch (codec) {
            case 0:
                return "raw";
            case 1:
                return "signed";
            case 2:
                return "mulaw";
            case 3:
                return "alaw";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    public static int fromName(String name) {
        // "mulaw" sits at index 5 and gives 2; a name outside the table falls to the default and
        // returns 0, the same result as "Raw".
        switch (nameAliases.indexOf(name)) {
            case 0:
            case 1:
                return 0;
            case 2:
            case 3:
                return 1;
            case 4:
            case 5:
                return 2;
            case 6:
            case 7:
                return 3;
            default:
                return 0;
        }
    }

    AudioCodecNames() {
    }
}
