/*
 * Two-way tables between list-related names and integer codes: list type, tab type after a number,
 * and alignment. Unknown names map to a default code, and unknown codes map to an empty string.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.NamedValueMap;

final class ListEnumMaps {
    /**
     * These inline initializers run before the static block because they come first in the source,
     * so the add calls there never see a null map.
     */
    private static NamedValueMap alignmentValues = new NamedValueMap();
    private static NamedValueMap listTypeValues;
    private static NamedValueMap tabTypeValues = new NamedValueMap();

    static int parseAlignment(String name) {
        return alignmentValues.lookup(name, 0);
    }

    static String formatAlignment(int value) {
        return alignmentValues.lookupName(value, "");
    }

    static int parseTabType(String name) {
        return tabTypeValues.lookup(name, 0);
    }

    static String formatTabType(int value) {
        return tabTypeValues.lookupName(value, "");
    }

    static int parseListType(String name) {
        // An unrecognised list type falls back to 2, the code for "HybridMultilevel";
        // parseListType("Foo") returns 2, while the other parse methods fall back to 0.
        return listTypeValues.lookup(name, 2);
    }

    static String formatListType(int value) {
        return listTypeValues.lookupName(value, "");
    }

    static {
        listTypeValues = new NamedValueMap();
        listTypeValues.add("SingleLevel", 0);
        listTypeValues.add("Multilevel", 1);
        listTypeValues.add("HybridMultilevel", 2);
        tabTypeValues.add("Tab", 0);
        tabTypeValues.add("Space", 1);
        tabTypeValues.add("Nothing", 2);
        alignmentValues.add("left", 0);
        alignmentValues.add("center", 1);
        alignmentValues.add("right", 2);
    }
}
