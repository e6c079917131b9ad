/*
 * Converts the seventeen icon set names, from 3Arrows to 5Quarters, to int codes and back through
 * a static EnumLookup filled when the class loads. parse returns 0 instead of looking up a name
 * the table lacks.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class IconSetType {
    private static final EnumLookup enumValues;

    public static int parse(String str) {
        return enumValues.contains(str) ? enumValues.getValue(str) : 0;
    }

    public static String format(int value) {
        return enumValues.getName(value);
    }

    static {
        enumValues = new EnumLookup(1, new String[]{"3Arrows", "3ArrowsGray", "3Flags", "3TrafficLights1", "3TrafficLights2", "3Signs", "3Symbols", "3Symbols2", "4Arrows", "4ArrowsGray", "4RedToBlack", "4Rating", "4TrafficLights", "5Arrows", "5ArrowsGray", "5Rating", "5Quarters"});
    }
}
