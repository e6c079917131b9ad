/*
 * Maps the twenty preset shadow names shdw1 to shdw20 to integer indexes and back through an
 * EnumValues table. The names are listed in text order rather than numeric order, so shdw10 comes
 * right after shdw1 and shdw2 comes after shdw19.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ShadowPresetNames {
    private static final EnumValues SHADOW_NAMES = new EnumValues(new String[]{
            "shdw1",
            "shdw10",
            "shdw11",
            "shdw12",
            "shdw13",
            "shdw14",
            "shdw15",
            "shdw16",
            "shdw17",
            "shdw18",
            "shdw19",
            "shdw2",
            "shdw20",
            "shdw3",
            "shdw4",
            "shdw5",
            "shdw6",
            "shdw7",
            "shdw8",
            "shdw9"});

    public static int indexOf(String value) {
        return SHADOW_NAMES.indexOf(value);
    }

    public static String nameOf(int value) {
        return SHADOW_NAMES.nameOf(value);
    }
}
