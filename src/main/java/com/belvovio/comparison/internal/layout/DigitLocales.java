/*
 * Maps a locale name to the ten characters used as the digits 0 to 9 in that locale, with ASCII
 * digits for any locale not listed. The case numbers in the switch line up with the names'
 * positions in the map: ar-AE is 0 and th-TH is 25. Inserting or reordering a name therefore
 * shifts every later case.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap;

public final class DigitLocales {
    /**
     * Positions 0 to 12 are the twelve Arabic locales plus ps-AF, which all share one digit set.
     */
    private static final StringSwitchMap digitLocales = new StringSwitchMap(
            "ar-AE", "ar-BH", "ar-EG", "ar-IQ", "ar-JO", "ar-KW", "ar-LB",
            "ar-OM", "ar-QA", "ar-SA", "ar-SY", "ar-YE",
            "ps-AF",
            "bn-IN",
            "fa-IR",
            "ur-PK",
            "gu-IN", "kn-IN", "kok-IN", "mr-IN", "ne-NP", "sa-IN",
            "ml-IN", "pa-IN", "te-IN",
            "th-TH");

    public static String digitsFor(String locale)
    {
        {
            // Any locale outside the list falls to the default case.
            switch( digitLocales.of(locale))
            {
                // Each returned string holds ten characters in value order, so the character at
                // index 5 is the locale's digit five.
                default:
                    // by default assume latin digits
                    return "0123456789";

                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    // arabic-indic digits
                    return "\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669";

                case 13:
                    // Bengali digits
                    return "\u09e6\u09e7\u09e8\u09e9\u09ea\u09eb\u09ec\u09ed\u09ee\u09ef";

                // fa-IR and ur-PK, at positions 14 and 15, share one set.
                case 14:
                case 15:
                    // extended digits
                    return "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9";

                case 16:
                    // Gujarati
                    return "\u0ae6\u0ae7\u0ae8\u0ae9\u0aea\u0aeb\u0aec\u0aed\u0aee\u0aef";

                case 17:
                    // Kannada
                    return "\u0ce6\u0ce7\u0ce8\u0ce9\u0cea\u0ceb\u0cec\u0ced\u0cee\u0cef";

                // kok-IN, mr-IN, ne-NP and sa-IN, at positions 18 to 21, share one set.
                case 18:
                case 19:
                case 20:
                case 21:
                    // Devangari digits
                    return "\u0966\u0967\u0968\u0969\u096a\u096b\u096c\u096d\u096e\u096f";

                case 22:
                    // Malayalam
                    return "\u0d66\u0d67\u0d68\u0d69\u0d6a\u0d6b\u0d6c\u0d6d\u0d6e\u0d6f";

                case 23:
                    // Gurmukhi
                    return "\u0a66\u0a67\u0a68\u0a69\u0a6a\u0a6b\u0a6c\u0a6d\u0a6e\u0a6f";

                case 24:
                    // Telugu
                    return "\u0c66\u0c67\u0c68\u0c69\u0c6a\u0c6b\u0c6c\u0c6d\u0c6e\u0c6f";

                case 25:
                    // Thai
                    return "\u0e50\u0e51\u0e52\u0e53\u0e54\u0e55\u0e56\u0e57\u0e58\u0e59";
            }
        }
    }
}
