/*
 * Holds a fixed table of eight named ARGB colors, filled once by the static initializer and keyed
 * by name in NameComparator order.
 */
package com.belvovio.comparison.internal.vendor.imaging.cad.core.colors;

import com.belvovio.comparison.internal.vendor.imaging.cad.system.collections.generic.TextRecordData;

/**
 * The table of known colors.
 */
public final class ColorNameTable {
    private static final TextRecordData<String, Integer> colorsByName = new TextRecordData<String, Integer>(
            new NameComparator());

    static {
        initColors();
    }

    /**
     * On a hit the color is written into argb[0] and true is returned; otherwise false is
     * returned.
     */
    public static boolean tryGetColor(String name, Integer[] argb) {
        return colorsByName.tryGetValue(name, argb);
    }

    private static void initColors() {
        // Every entry has 0xFF as its top byte.
        colorsByName.set_Item("Black", 0xFF000000);
        colorsByName.set_Item("Blue", 0xFF0000FF);
        colorsByName.set_Item("Cyan", 0xFF00FFFF);
        colorsByName.set_Item("Green", 0xFF008000);
        colorsByName.set_Item("Magenta", 0xFFFF00FF);
        colorsByName.set_Item("Red", 0xFFFF0000);
        colorsByName.set_Item("White", 0xFFFFFFFF);
        colorsByName.set_Item("Yellow", 0xFFFFFF00);
    }
}
