/*
 * Defines seven border style constants, each passing the names and codes entries at its own index
 * to the EnumValue constructor; values lists the constants in that same index order.
 */
package com.belvovio.comparison.internal.html.engine.borders;

import com.belvovio.comparison.internal.html.engine.enums.EnumValue;

/**
 * Border Style
 */
public class BorderStyle extends EnumValue {
    public static BorderStyle NONE = new BorderStyle(0);
    public static BorderStyle DOTTED = new BorderStyle(1);
    public static BorderStyle DASHED = new BorderStyle(2);
    public static BorderStyle SOLID = new BorderStyle(3);
    public static BorderStyle DOUBLE = new BorderStyle(4);
    public static BorderStyle GROOVE = new BorderStyle(5);
    public static BorderStyle RIDGE = new BorderStyle(6);
    /**
     * Entries are positional: names, codes and values must stay aligned, with position i belonging
     * to the constant built with index i.
     */
    private static String[] names = new String[]{"none", "dotted", "dashed", "solid", "double", "groove", "ridge"};
    private static int[] codes = new int[]{95, 36, 31, 133, 37, 55, 119};
    private static BorderStyle[] values = new BorderStyle[]{NONE, DOTTED, DASHED, SOLID, DOUBLE, GROOVE, RIDGE};

    private BorderStyle(int index) {
        super(names[index], codes[index]);
    }

}
