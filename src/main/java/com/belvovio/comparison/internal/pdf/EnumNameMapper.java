/*
 * Maps ButtonHighlightMode values to one-letter names and back. The lookup order N, I, O, P, T
 * matches the index cases in fromName. toName throws for any value it does not list.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class EnumNameMapper {
    private static final KeyIndex nameLookup = new KeyIndex("N", "I", "O", "P", "T");

    public static String toName(ButtonHighlightMode value) {
        switch (value) {
            case None:
                return "N";
            case Invert:
                return "I";
            case Outline:
                return "O";
            case Push:
                return "P";
            case Toggle:
                return "T";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    public static ButtonHighlightMode fromName(String name) {
        // Any index outside 0 to 4, which covers a name not in the lookup, gives Invert rather
        // than an error.
        switch (nameLookup.indexOf(name)) {
            case 0:
                return ButtonHighlightMode.None;
            case 1:
                return ButtonHighlightMode.Invert;
            case 2:
                return ButtonHighlightMode.Outline;
            case 3:
                return ButtonHighlightMode.Push;
            case 4:
                return ButtonHighlightMode.Toggle;
            default:
                return ButtonHighlightMode.Invert;
        }
    }
}
