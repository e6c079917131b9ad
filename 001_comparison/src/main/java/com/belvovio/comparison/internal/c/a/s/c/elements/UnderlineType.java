/*
 * Converts between underline style names and byte codes through one shared EnumValues table.
 * parseUnderline narrows the table's index for a name to a byte, and underlineName looks a code
 * back up to its name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
* Maps underline type names (e.g. "sng", "dbl", "words") to byte codes
 * and back.
 */
public class UnderlineType {

        private static final EnumValues underlineNames = new EnumValues(new String[]{"none", "words", "sng", "dbl", "heavy",
                "dotted", "dottedHeavy", "dash", "dashHeavy", "dashLong", "dashLongHeavy",
                "dotDash", "dotDashHeavy", "dotDotDash", "dotDotDashHeavy", "wavy", "wavyHeavy", "wavyDbl"});

        public static byte parseUnderline(String name) {
                return (byte) underlineNames.indexOf(name);
        }

        /**
         * The byte widens to an int for the lookup, so a negative code stays negative.
         */
        public static String underlineName(byte code) {
                return underlineNames.nameAt(code);
        }
}
