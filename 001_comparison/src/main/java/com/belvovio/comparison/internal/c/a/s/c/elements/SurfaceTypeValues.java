/*
 * Maps the fifteen surface-type names, listed in alphabetical order, to int codes and back through
 * one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SurfaceTypeValues {

    private final static EnumValues values = new EnumValues(
                    new String[] {
                          "clear",
                          "dkEdge",
                          "flat",
                          "legacyMatte",
                          "legacyMetal",
                          "legacyPlastic",
                          "legacyWireframe",
                          "matte",
                          "metal",
                          "plastic",
                          "powder",
                          "softEdge",
                          "softmetal",
                          "translucentPowder",
                          "warmMatte"
                });

    /**
     * Passes the name straight to indexOf, without the contains check that ShadeModeValues.parse
     * makes, so an unknown name gets whatever indexOf returns.
     */
    public static int parse(String s) {
        return values.indexOf(s);
    }

    /**
     * Returns the name that the EnumValues table holds for the given code.
     */
    public static String format(int value) {
        return values.nameAt(value);
    }
}
