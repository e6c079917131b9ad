/*
 * Maps the strings "visible" and "hidden" to int codes through EnumValues and back;
 * parseVisibility returns 0 for any unlisted string.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class Visibility {
	//Possible values
    private static final EnumValues VALUES = new EnumValues(1, new String[] {
        "visible", "hidden"
    });
	
	public static int parseVisibility(String label) {
        return VALUES.contains(label) ? VALUES.parse(label) : 0;
    }

    public static String formatVisibility(int label) {
        return VALUES.format(label);
    }
}
