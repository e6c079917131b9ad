/*
 * Maps text direction names, from "horz" to "wordArtVertRtl", to int codes and back through one
 * EnumNameMap.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.enums.EnumNameMap;

public class TextDirection {

    /**
     * Package access lets other classes in this package use this map directly; the trailing comma
     * adds no entry.
     */
    static final EnumNameMap VALUES = new EnumNameMap(new String[]{
        "horz", "vert", "vert270", "wordArtVert", "eaVert", "mongolianVert", "wordArtVertRtl",
    });

    public static int parse(String s) {
        return VALUES.toValue(s);
    }

    public static String format(int value) {
        return VALUES.toName((Object) value);
    }
}
