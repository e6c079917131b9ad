/*
 * Converts between twenty shadow preset names and their positions in one shared lookup table. The
 * names are in string order, so "shdw10" sits at index 1 and "shdw2" at index 11.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ShadowPresets {

    private static final EnumLookup shadowPresetNames = new EnumLookup(new String[]{
            "shdw1", "shdw10", "shdw11", "shdw12", "shdw13", "shdw14", "shdw15", "shdw16", "shdw17", "shdw18",
            "shdw19", "shdw2", "shdw20", "shdw3", "shdw4", "shdw5", "shdw6", "shdw7", "shdw8", "shdw9"
    });

    public static int indexOf(String value) {
        return shadowPresetNames.indexOf(value);
    }

    public static String nameOf(int value) {
        return shadowPresetNames.nameOf(value);
    }

}
